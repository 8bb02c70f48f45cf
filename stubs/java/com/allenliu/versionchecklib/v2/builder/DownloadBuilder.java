// Stand-in for AllenVersionChecker's DownloadBuilder (com.allenliu.versionchecklib v2), which no registry
// serves: shows the custom version dialog; its commit view downloads the file over OkHttp into the app's
// files dir and reports the result in a toast. Nothing is installed.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class DownloadBuilder {
    private final UIData uiData;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    public void executeMission(Context context) {
        // Needs setCustomVersionDialogListener first: with no listener set this throws a
        // NullPointerException, whereas the library falls back to its own built-in version dialog.
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        dialog.findViewById(viewId(context, "versionchecklib_version_dialog_commit")).setOnClickListener(v -> {
            dialog.dismiss();
            download(context);
        });
        dialog.findViewById(viewId(context, "versionchecklib_version_dialog_cancel")).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static int viewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(Context context) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        String url = uiData.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(app.getFilesDir(), name != null ? name : "update.apk");
        // Nothing is shown while the file downloads, whereas the library by default shows a
        // downloading dialog and a progress notification.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> Toast.makeText(app, "下载失败：" + e.getMessage(), Toast.LENGTH_LONG).show());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    file.delete();
                    onFailure(call, e);
                    return;
                }
                main.post(() -> Toast.makeText(app, "下载完成：" + file.getPath(), Toast.LENGTH_LONG).show());
            }
        });
    }
}
