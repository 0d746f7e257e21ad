// Working replacement for okhttputils: only the members this project calls.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Saves a response body to destFileDir/destFileName, reporting progress (0 to 1) on the main
 * thread as it goes.
 */
public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    public void inProgress(float progress, long total, int id) {
    }

    public File saveFile(Response response, int id) throws IOException {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sum += read;
                float progress = total > 0 ? sum * 1.0f / total : 0;
                main.post(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
