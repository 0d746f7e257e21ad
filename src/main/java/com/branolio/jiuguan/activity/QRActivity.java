package com.branolio.jiuguan.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * QR code scanner that SearchActivity starts through IntentIntegrator; the library's capture
 * screen does the work and returns the scanned text.
 */
public class QRActivity extends CaptureActivity {
}
