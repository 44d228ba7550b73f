/*
 * Buffers tracking events on disk and uploads them in batches. recordTrack sends an event straight
 * to the server when track_info.txt is empty and otherwise queues it; a failed direct upload also
 * queues the event. Queued events become what==0 messages, which the TrackHandler on its own
 * looper thread appends to track_info.txt together with anything parked in pendingMessages or
 * pendingJsonObjects. Flush messages (what==1) come from the 20-second timer or from
 * sendFlushMessage; each moves track_info.txt to temp_track_info.txt and hands it to
 * uploadTrackFile, which reads lines from a stored read number, gzip/Base64-encodes them and posts
 * them. The uploading and needsResend flags and the stored read number carry state between the
 * flush handler and the upload callbacks.
 */
package com.sytavel.obmeza.utils.collectdata.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import api2.ApiServices;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.GzipBase64Util;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

//本地文件存储类，存储埋点结构等数据
public class LocalEventStore {
    /**
     * Holds track_info.txt, temp_track_info.txt and bak_track_info.txt. It is the external "track"
     * files directory when one is returned, otherwise files/track in internal storage.
     */
    private File trackDir;
    /**
     * True after falling back to internal storage, so writeToFile skips the mounted-storage check.
     */
    private boolean usesInternalDir = false;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocalEventStore instance;
    private TrackWorkerThread workerThread;
    /**
     * Assigned on the worker thread once its looper is prepared, so it can still be null just
     * after construction; senders that find it null park their message in pendingMessages.
     */
    private Handler handler;
    /**
     * Set once by scheduleFlush; until then enqueueTrack parks events instead of handing them to
     * the handler.
     */
    private boolean timerStarted = false;
    /**
     * True while an upload from uploadTrackFile is in flight; a flush that arrives meanwhile is
     * postponed by 20 seconds.
     */
    private boolean uploading = false;
    /**
     * Set when readFileLines returns false as its first value; the next flush then uploads
     * temp_track_info.txt again from a read number 1000 higher, before anything else.
     */
    private boolean needsResend = false;//是否需要重新发送

    private LocalEventStore(Context context) {
        pendingMessages = new CopyOnWriteArrayList<>();
        pendingJsonObjects = new CopyOnWriteArrayList<>();
        workerThread = new TrackWorkerThread();
        // The thread creates the handler on its own, so it may still be null when this constructor
        // returns.
        workerThread.start();
        if ((trackDir = context.getExternalFilesDir("track")) == null) {
            trackDir = new File(context.getFilesDir().getAbsolutePath() + "/track");
            usesInternalDir = true;
            if (!trackDir.exists()) {
                trackDir.mkdir();
            }
        }
    }

    /**
     * The context passed on the first call decides trackDir; contexts passed on later calls are
     * ignored.
     */
    public static LocalEventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalEventStore.class) {
                if (instance == null) {
                    instance = new LocalEventStore(context);
                }
            }
        }
        return instance;
    }

    private boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Messages that arrived before the handler or the timer was ready; they are drained by
     * buildPendingContent when the next what==0 message is handled.
     */
    private CopyOnWriteArrayList<Message> pendingMessages;
    private CopyOnWriteArrayList<JSONObject> pendingJsonObjects;

    //写文件之前缓存的消息
    private String buildPendingContent() {
        // The loop below covers only the entries counted here.
        int count = pendingMessages.size();
        if (count == 0 && pendingJsonObjects.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // JSON objects are drained only once a site abbreviation is set, because their url needs
        // site params; until then they stay queued.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)
                && pendingJsonObjects.size() > 0) {
            JSONObject eventData;
            // Iteration over a CopyOnWriteArrayList walks a snapshot, so removing entries inside
            // the loop is allowed.
            for (JSONObject pendingJsonObject : pendingJsonObjects) {
                pendingJsonObjects.remove(pendingJsonObject);
                try {
                    // The full url inside the event gets site params before serialising. An entry
                    // that throws JSONException is dropped, because it is removed from the list first.
                    eventData = (JSONObject) pendingJsonObject.opt(TrackingKeys.EVENT);
                    String url = eventData.getString(TrackingKeys.FULL_URL);
                    String appendUrl = UrlUtils.appendSiteParams(url);
                    eventData.put(TrackingKeys.FULL_URL, appendUrl);
                    builder.append(pendingJsonObject.toString()).append("\r\n");
                } catch (JSONException e) {
                }
            }
        }
        for (int i = 0; i < count; i++) {
            if (pendingMessages.get(i) == null) {
                continue;
            }
            // A what==0 entry is a queued track string written with this batch; any other entry is
            // a parked flush request, now forwarded to the handler that exists.
            if (pendingMessages.get(i).what == 0) {
                builder.append((String) pendingMessages.get(i).obj)
                        .append("\r\n");
            } else {
                handler.sendMessage(pendingMessages.get(i));
            }
        }
        pendingMessages.clear();

        // Yields an empty string rather than null when every entry was null or a flush; the caller
        // treats both cases alike.
        return builder.toString();
    }

    /**
     * Uploads one batch of lines from file, which is temp_track_info.txt in every call here. It
     * returns without a request when offline, when the file is missing or too large, or when
     * nothing was read.
     */
    private void uploadTrackFile(File file) {
        if (!Util.isNetworkAvailable(ObmezaApplication.getInstance())) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        long fileSize = file.length();
        //大于20m直接删除
        if (fileSize >= 20 * 1024 * 1024L) {
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        // Set before reading; from here on every path clears it again, either directly or in a
        // callback.
        uploading = true;
        // The line position readFileLines starts from. It is reset to 1 whenever a file is
        // finished, emptied or replaced.
        int readNum = AppLocalConfig.getInstance().getTrackFileReadNum();
        Pair<Boolean, String> result = GzipBase64Util.readFileLines(file, readNum);
        String uploadContent = result.second;
        // Nothing to send: the file is deleted and the read position and resend flag are reset, so
        // the next flush starts on a fresh file.
        if (TextUtils.isEmpty(uploadContent)) {
            uploading = false;
            needsResend = false;
            AppLocalConfig.getInstance().setTrackFileReadNum(1);
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        // Content containing '{' is taken as raw JSON lines and compressed here; other content is
        // sent as read.
        if (uploadContent.contains("{")) {
            uploadContent = GzipBase64Util.gzipBase64Encode(uploadContent);
        }
        //删除已存在的bak_track_info.txt文件
        File bakFile = new File(trackDir, "bak_track_info.txt");
        if (bakFile.exists()) {
            bakFile.delete();
        }
        // When first is true, the file is moved aside to bak_track_info.txt while the request
        // runs. When it is false, the file stays in place and needsResend is set.
        if (result.first) {
            file.renameTo(bakFile);
        } else {
            needsResend = true;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "data", null, RequestBody.create(MultipartBody.FORM, uploadContent));

        ApiServices.getFileExecuteService()
                .uploadAppTrack(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.from(Looper.myLooper()))
                .subscribe(new BaseObserver<String>(null) {
                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        throwable.printStackTrace();
                        uploading = false;
                        // Only failures other than ApiException put the backup back under the
                        // original name for another attempt. After an ApiException it stays in
                        // bak_track_info.txt, which the next call deletes.
                        if (!(throwable instanceof ApiException)) {
                            if (bakFile.exists()) {
                                bakFile.renameTo(file);
                            }
                        }
                    }

                    @Override
                    public void onResponse(String o) {
                        if (result.first) {
                            //result.first 为 true 时删除文件并重置读取行数
                            if (file.exists()) {
                                file.delete();
                            }
                            if (bakFile.exists()) {
                                bakFile.delete();
                            }
                            needsResend = false;
                            AppLocalConfig.getInstance().setTrackFileReadNum(1);
                        } else {
                            //result.first 为 false 时 readNum向后移动1000行
                            AppLocalConfig.getInstance().setTrackFileReadNum(readNum + 1000);
                            //发送完毕立即执行
                            sendFlushMessage();
                        }
                        uploading = false;
                    }
                });
    }

    /**
     * 创建文件缓存
     * 追加:写入到指定文件
     */
    private void writeToFile(String str, String dir) {

        OutputStream os = null;
        FileOutputStream fos = null;
        try {
            // Writes nothing while the external storage behind trackDir is not mounted.
            if (!usesInternalDir && !isStorageMounted()) {
                return;
            }
            // Recreates the directory if it has been removed since construction.
            if (!trackDir.exists()) {
                trackDir.mkdirs();
            }
            File targetFile = new File(trackDir, dir);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            long fileSize = targetFile.length();
            //如果大于1m，立即准备刷新
            if (fileSize > 1024 * 1024L) {
                sendFlushMessage();
            }
            // Append mode, so each call adds to the end of the file; callers supply the trailing
            // \r\n.
            fos = new FileOutputStream(targetFile, true);
            os = new BufferedOutputStream(fos);
            // getBytes without an argument uses the platform default charset.
            os.write(str.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the store its own looper, so file writes and flushes run one message at a time off the
     * calling thread.
     */
    class TrackWorkerThread extends Thread {

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            // Created after Looper.prepare so the handler binds to this thread's looper.
            handler = new TrackHandler();
            Looper.loop();
        }
    }

    /**
     * Objects wait here until a what==0 message is handled while a site abbreviation is set;
     * nothing writes them on its own.
     */
    public void addJsonObject(JSONObject object) {
        pendingJsonObjects.add(object);
    }

    //直接将待发送的数据压缩后发送，失败时写入队列
    public void uploadTrackData(final String uploadContent) {
        // Compressed before sending; an empty result means no request is made.
        String content = GzipBase64Util.gzipBase64Encode(uploadContent);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "data", null, RequestBody.create(MultipartBody.FORM, content));
        ApiServices.getFileExecuteService()
                .uploadAppTrack(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.from(Looper.getMainLooper()))
                .subscribe(new BaseObserver<String>(null) {
                    @Override
                    public void onResponse(String response) {
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        throwable.printStackTrace();
                        //直接写到文件等待重新发送
                        enqueueTrack(uploadContent);
                    }
                });
    }

    /**
     * 设置定时刷新，间隔为20s
     */
    public void scheduleFlush() {
        //trackDir为null时停止继续执行。
        if (handler == null || trackDir == null || timerStarted) {
            return;
        }
        // Flipped only once, so repeated calls don't stack timers; after each flush the handler
        // re-arms the 20000 ms delay itself.
        timerStarted = !timerStarted;
        handler.sendEmptyMessageDelayed(1, 20 * 1000);
    }

    /**
     * 发送刷新请求
     */
    public void sendFlushMessage() {
        //trackDir为null时停止继续执行。
        if (trackDir == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            // buildPendingContent forwards parked flush messages to the handler later.
            pendingMessages.add(msg);
        }
    }

    public void recordTrack(String track) {
        //trackDir为null时停止继续执行。
        if (trackDir == null) {
            return;
        }

        File targetFile = new File(trackDir, "track_info.txt");
        //本地文件为空时直接发送
        if (!targetFile.exists() || targetFile.length() <= 0) {
            uploadTrackData(track);
        } else {
            // 立即发送文件
            enqueueTrack(track);
            // Both messages go to the same handler queue, so the write (what 0) is handled before
            // this flush when the handler already exists.
            sendFlushMessage();
        }
    }

    //埋点数据写入本地队列
    public void enqueueTrack(String uploadContent) {
        //trackDir为null时停止继续执行。
        if (trackDir == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = uploadContent;
        // Events are parked until scheduleFlush has run, even when the handler exists; they reach
        // the file with the next what==0 message that is handled.
        if (handler != null && timerStarted) {
            handler.sendMessage(msg);
        } else {
            pendingMessages.add(msg);
        }
    }

    /**
     * Runs on the worker thread. what 0 appends to track_info.txt and what 1 uploads
     * temp_track_info.txt.
     */
    private class TrackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //加载所有消息到队列待发送
                    String pendingContent = buildPendingContent();
                    // Parked content is written first, which keeps the events in the order they
                    // arrived.
                    if (TextUtils.isEmpty(pendingContent)) {
                        writeToFile(msg.obj.toString() + "\r\n", "track_info.txt");
                    } else {
                        writeToFile(pendingContent + msg.obj.toString() + "\r\n", "track_info.txt");
                    }
                    break;
                case 1:
                    // An upload is in flight, so this flush is retried in 20 seconds rather than
                    // overlapping it.
                    if (uploading) {
                        sendEmptyMessageDelayed(1, 20000L);
                        return;
                    }
                    // The previous upload left lines unread, so temp_track_info.txt is sent again
                    // from the advanced read number; this path leaves track_info.txt alone and
                    // does not re-arm the timer.
                    if (needsResend) {
                        needsResend = false;
                        File bakFile = new File(trackDir, "temp_track_info.txt");
                        if (bakFile.exists()) {
                            uploadTrackFile(bakFile);
                        }
                        return;
                    }
                    // Drops queued flushes so the one posted below is the only periodic timer.
                    removeMessages(1);
                    int totalLine;
                    File bakFile = new File(trackDir, "temp_track_info.txt");
                    File originFile = new File(trackDir, "track_info.txt");
                    //temp_track_info.txt不存在或为空，或track_info.txt长度已经达到2m时，
                    // 将track_info.txt重命名为temp_track_info.txt
                    if (!bakFile.exists()
                            || (bakFile.exists() && bakFile.length() == 0)
                            || (originFile.exists() && originFile.length() >= 1024 * 1024 * 2)) {
                        if (originFile.exists() && originFile.length() > 0) {
                            originFile.renameTo(bakFile);
                            totalLine = 1;
                            AppLocalConfig.getInstance().setTrackFileReadNum(totalLine);
                        }
                    }
                    // Also called when temp_track_info.txt does not exist; uploadTrackFile then
                    // returns early.
                    uploadTrackFile(bakFile);
                    sendEmptyMessageDelayed(1, 20 * 1000);
                    break;
            }
        }
    }
}
