package com.sylarix.module.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request's answer. The request runs off the main thread and every callback comes on it:
 * Code "000" goes to onSuccess (whose default calls onResult), any other Code to onFailure (its
 * getErrorCode), and a request without the server's JSON answer to onError with the HTTP status it
 * got, or -1 when none came.
 */
public abstract class ResponseCallback {

    /**
     * A cached pool gives each concurrent request its own thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * This holds the requests whose answer is still expected; guarded by its own lock.
     */
    private static final List<ResponseCallback> RUNNING = new ArrayList<>();

    private final Context context;
    private boolean showProgress;
    private final boolean toastFailure;
    private View boundView;
    private ProgressDialog progress;

    public ResponseCallback(Context context) {
        this(context, false);
    }

    /**
     * @param showProgress show a progress dialog while the request runs
     */
    public ResponseCallback(Context context, boolean showProgress) {
        this(context, showProgress, true);
    }

    /**
     * @param toastFailure toast the server's message when the call fails
     */
    public ResponseCallback(Context context, boolean showProgress, boolean toastFailure) {
        this.context = context;
        this.showProgress = showProgress;
        this.toastFailure = toastFailure;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Disables the view (the button that started the request) until the answer comes.
     */
    public ResponseCallback bindView(View view) {
        this.boundView = view;
        return this;
    }

    public void onSuccess(HttpResponse response) throws Exception {
        onResult(response);
    }

    public void onResult(HttpResponse response) throws Exception {
    }

    public void onFailure(HttpResponse response) {
        if (toastFailure) {
            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void onError(int errorCode);

    /**
     * POSTs the params (UTF-8 form; null values left out) to url; call on the main thread.
     */
    public void post(final String url, final Map<String, String> params) {
        if (boundView != null) {
            boundView.setEnabled(false);
        }
        // The dialog needs a live Activity window, so it is skipped for other contexts or a
        // finishing Activity.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = ProgressDialog.show(context, null, "加载中...");
        }
        synchronized (RUNNING) {
            // Added before the request starts, so even a fast answer finds it here.
            RUNNING.add(this);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when no HTTP status came, such as when the connection fails.
                int status = -1;
                HttpResponse response = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // Null values are left out and "&" goes only between pairs: {a=1, b=null,
                        // c="x y"} gives "a=1&c=x+y".
                        if (param.getValue() != null) {
                            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        }
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // There are 15 s for connecting and 15 s for each read.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // The status is read first: for a 4xx or 5xx, getInputStream throws, and
                    // onError still gets the status.
                    status = connection.getResponseCode();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    // A body that is not a JSON object throws here, so onError gets the status,
                    // for example 200.
                    response = new HttpResponse(body.toString("UTF-8"));
                } catch (Exception e) {
                    AppLog.e(url + ": " + e);
                }
                final HttpResponse answer = response;
                final int errorCode = status;
                // All callbacks run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(answer, errorCode);
                    }
                });
            }
        });
    }

    private void deliver(HttpResponse response, int errorCode) {
        // A cancelled request gets no callback at all.
        if (!finish()) {
            return;
        }
        try {
            if (response == null) {
                onError(errorCode);
            } else if ("000".equals(response.getCode())) {
                onSuccess(response);
            } else {
                onFailure(response);
            }
        } catch (Exception e) {
            AppLog.e(e.toString());
        }
    }

    /**
     * Ends the request's progress and view binding; false when it had already ended (cancelled).
     */
    private boolean finish() {
        synchronized (RUNNING) {
            // Only one caller can remove this request, so the bound view and the dialog are
            // released at most once.
            if (!RUNNING.remove(this)) {
                return false;
            }
        }
        // The view and the dialog are touched outside the lock.
        if (boundView != null) {
            boundView.setEnabled(true);
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        return true;
    }

    /**
     * Drops the answers of the running requests made for this context.
     */
    public static void cancelAll(Context context) {
        List<ResponseCallback> calls;
        synchronized (RUNNING) {
            // The list is copied because finish removes entries from RUNNING.
            calls = new ArrayList<>(RUNNING);
        }
        for (ResponseCallback call : calls) {
            // Contexts are compared by identity. The HTTP request itself keeps running; only its
            // answer is dropped.
            if (call.context == context) {
                call.finish();
            }
        }
    }
}
