/*
 * downloadImage starts a named worker thread that runs download and, only when it reports success,
 * checks the file's MD5 through Utils.checkFileMD5 and deletes the file on a mismatch. download
 * returns a boolean rather than throwing. An I/O failure, a non-200 status or a failed rename is
 * logged through Logger and turns into false, so the worker skips the check. The worker does not
 * report its result, so callers that join the returned thread learn the outcome only from whether
 * the target file exists.
 */
package com.seldafen.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.seldafen.common.CommonConstantDef;
import com.seldafen.util.Logger;
import com.seldafen.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files on a worker thread with a plain HttpURLConnection. The file is written to a
 * temporary name first and renamed when complete, so a reader never sees half a file.
 */
public class DownloadService {

    private static final String TAG = "DownloadService";
    /**
     * Used for both the connect and the read timeout: a read that stalls past 15 s throws
     * SocketTimeoutException, an IOException, so download returns false.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Downloads url into CommonConstantDef.DOWNLOAD_IMAGE_FILE_PATH + fileName. Unless
     * keepOnMd5Mismatch is set, a download whose MD5 differs from md5 (when given) is deleted.
     * Returns the worker thread, already started.
     */
    public static Thread downloadImage(Context context, final String url, final String fileName,
                                       final boolean keepOnMd5Mismatch, final String md5) {
        // The name is appended to the constant with no separator added, so
        // DOWNLOAD_IMAGE_FILE_PATH must end with one.
        final File target = new File(CommonConstantDef.DOWNLOAD_IMAGE_FILE_PATH + fileName);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is left to check here, because download's finally block has already
                // removed the partial file.
                if (!download(url, target)) {
                    return;
                }
                // The check runs after the rename, so a file that fails it exists briefly under
                // its final name; an empty md5 skips the check altogether.
                if (!keepOnMd5Mismatch && !TextUtils.isEmpty(md5) && !Utils.checkFileMD5(target, md5)) {
                    Logger.e(TAG, "MD5 mismatch, deleting " + target);
                    if (!target.delete()) {
                        Logger.e(TAG, "cannot delete " + target);
                    }
                }
            }
        }, "DownloadService");
        // Callers can join() the returned thread to wait for both the download and the MD5 check.
        worker.start();
        return worker;
    }

    /** Downloads url into target; true when the whole body was written. */
    static boolean download(String url, File target) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File dir = target.getParentFile();
        // isDirectory is tested first because mkdirs returns false when the folder already exists.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Logger.e(TAG, "cannot create " + dir);
            return false;
        }
        // The temporary file sits beside the target, so renameTo moves it within one folder.
        File temp = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request; any status other than 200, including 206 or 304,
            // counts as a failure.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Logger.e(TAG, "download " + url + " failed with HTTP " + status);
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closing before the rename flushes every byte; out is cleared so finally does not
            // close it twice.
            out.close();
            out = null;
            // The old file is removed first because File.renameTo may fail when the destination
            // already exists.
            if (target.exists() && !target.delete()) {
                Logger.e(TAG, "cannot replace " + target);
                return false;
            }
            if (!temp.renameTo(target)) {
                Logger.e(TAG, "cannot rename " + temp + " to " + target);
                return false;
            }
            Logger.d(TAG, "downloaded " + url + " to " + target);
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "download " + url + " failed: " + e.getMessage());
            return false;
        } finally {
            // After a successful rename the temporary file no longer exists, so this delete only
            // removes a partial body left by an error.
            close(in);
            close(out);
            if (temp.exists() && !temp.delete()) {
                Logger.w(TAG, "cannot delete " + temp);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Close errors are ignored because the result has already been decided when this runs.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
