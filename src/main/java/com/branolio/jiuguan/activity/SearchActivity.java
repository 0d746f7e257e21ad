/*
 * Lets the user type a query, tap a saved past query, or scan a QR code, and each path opens
 * WebviewShowActivity with a URL under the "SEARCG_URL_KEY" extra. The text of tvCancle also
 * serves as state. afterTextChanged switches it between "取消" and "搜索", and myClick reads it back
 * to choose between closing the screen and searching. The history list is one shared list:
 * onResume refills it from the database, and the adapter built in initData displays it.
 */
package com.branolio.jiuguan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.adapter.ShousuoHistoryAdapter;
import com.branolio.jiuguan.dbflow.ShouSuoHistoryModle;
import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.mvp.CommonActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CommonActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ShousuoHistoryAdapter adapter;
    /**
     * Ties the scan started in myClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * The adapter holds this same instance, so it is only changed in place with clear and addAll;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<ShouSuoHistoryModle> shouShuoList = new ArrayList<>();

    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    @Override
    public void initView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats only zero-length text as empty, so text made only of
                // spaces still shows "搜索".
                if (!TextUtils.isEmpty(s)) {
                    tvCancle.setText("搜索");
                    tvCancle.setTextColor(Color.BLACK);
                } else {
                    tvCancle.setText("取消");
                    tvCancle.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole history on every resume, so queries saved by myClick appear when the
        // user comes back to this screen.
        shouShuoList.clear();
        shouShuoList.addAll(DBFlowUtils.getAllShouSuoFromDBF());
        // The adapter is null until initData creates it; the list is filled anyway, and the new
        // adapter picks up its contents.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        adapter = new ShousuoHistoryAdapter(shouShuoList);
        // History entries are laid out in three staggered columns that scroll vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes shouShuoList, the same list the adapter displays.
                if (shouShuoList != null && !shouShuoList.isEmpty()) {
                    // Uri.encode percent-escapes the stored title before it is appended to the
                    // base URL, so "a b" becomes "a%20b".
                    String url = ApiUrl.BAIDU_SEARCH_BASE_URL + Uri.encode(shouShuoList.get(position).getShouSuoHistoryTitle());
                    Intent intent = new Intent(SearchActivity.this, WebviewShowActivity.class);
                    intent.putExtra("SEARCG_URL_KEY", url);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_scan_code, R.id.tv_cancle})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_code:
                //创建IntentIntegrator对象
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                //开始扫描
                Intent intent = intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).setCaptureActivity(QRActivity.class).createScanIntent();
                // The scanner's answer arrives in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_cancle:
                // This relies on afterTextChanged having set exactly "取消" while the box is empty;
                // any other label means there is a query to run.
                if ("取消".equals(tvCancle.getText().toString())) {
                    finish();
                } else {
                    // The trimmed query is saved to history before launching, so onResume shows it
                    // next time. The same trimmed text builds the URL and fills the
                    // "LOGIN_ACCOUNT" extra.
                    DBFlowUtils.insertShouSuo(etSearch.getText().toString().trim());
                    String url = ApiUrl.BAIDU_SEARCH_BASE_URL + Uri.encode(etSearch.getText().toString().trim());
                    Intent intentWebview = new Intent(this, WebviewShowActivity.class);
                    intentWebview.putExtra("SEARCG_URL_KEY", url);
                    intentWebview.putExtra("LOGIN_ACCOUNT", etSearch.getText().toString().trim());
                    startActivity(intentWebview);
                    // Closes the search screen, so going back from the web page skips past it.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult intentResult = IntentIntegrator.parseActivityResult(resultCode, data);
        // Proceeds only when the request code matches and the scan returned non-null, non-empty
        // contents; in any other case the screen closes. The scanned text is passed as the URL
        // as-is, with no encoding and no search prefix.
        if (requestCode == REQUEST_CODE && intentResult.getContents() != null && !"".equals(intentResult.getContents())) {
            try {
                Log.v("myTag", "ScanResult=" + intentResult.getContents());
                String scanResult = intentResult.getContents();
                Intent intentWeb = new Intent(SearchActivity.this, WebviewShowActivity.class);
                intentWeb.putExtra("SEARCG_URL_KEY", scanResult);
                startActivity(intentWeb);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }
}
