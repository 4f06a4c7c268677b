package com.lanlerio.securitysdk.net.download;

import android.os.AsyncTask;

import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.IRequest;
import com.lanlerio.securitysdk.net.callback.ISuccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 执行下载保存跑子线程中,防卡UI
 */
public class SaveToFileTask extends AsyncTask {
    private InputStream is;
    private String targetPath;
    private IRequest request;
    private ISuccess success;
    private IFailure failure;

    public SaveToFileTask(InputStream is, String targetPath, IRequest request, ISuccess success, IFailure failure) {
        this.is = is;
        this.targetPath = targetPath;
        this.request = request;
        this.success = success;
        this.failure = failure;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs off the main thread; FileOutputStream replaces any existing file at targetPath.
        return writeStreamToFile(is, new File(this.targetPath));
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        // Runs on the main thread once the write is over: success only when the whole body was
        // written, failure otherwise.
        if (Boolean.TRUE.equals(o)) {
            if (success != null) {
                // A download has no body to report, so success always receives null.
                success.onSuccess(null);
            }
        } else if (failure != null) {
            failure.onFailure("writeStreamToFile () failed for " + targetPath);
        }
        if (request != null) {
            request.onRequestEnd();
        }
    }

    /**
     * 通过File file 写入本地总的实现类
     *
     * @param is
     * @param file
     * @return true when the whole stream was written, false when writing failed
     */
    public static boolean writeStreamToFile(InputStream is, File file) {
        InputStream istream = is;

        // Copies in 1024-byte chunks; count limits each write to the bytes read, e.g. 2500 bytes
        // gives writes of 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int count = 0;

        try {
            // A null stream or file throws here and is caught below, so it is logged and reported
            // as a failed write.
            istream = checkNotNull(is, "writeStreamToFile () params is(InputStream) is null ");

            OutputStream os = new FileOutputStream(checkNotNull(file, "writeStreamToFile () params is(InputStream) file null "));

            while ((count = istream.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }

            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Returns reference unchanged, or throws NullPointerException with errorMessage as its text.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

}
