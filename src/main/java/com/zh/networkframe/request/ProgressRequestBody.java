/*
 * Wraps a request body so each chunk written to the network is counted and reported with the total
 * size and a bytes-per-second rate. writeTo puts a counting sink over the real one and lets the
 * wrapped body write through a buffer over it, flushing at the end. Type and length come straight
 * from the wrapped body.
 */
package com.zh.networkframe.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带上传进度回调的RequestBody包装
 */
public class ProgressRequestBody extends RequestBody {
    /**
     * 包装完成的Sink
     **/
    protected ProgressSink progressSink;
    /**
     * Set at the start of each writeTo; the speed figure is measured from here.
     */
    private long startTime;
    /**
     * 实际的待包装请求体
     **/
    protected RequestBody delegate;
    /**
     * 进度回调接口
     **/
    protected ProgressListener listener;

    /**
     * 构造函数，赋值
     *
     * @param delegate 待包装的请求体
     * @param listener 进度回调接口
     */
    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength，出错时返回-1
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        // An IOException from the wrapped body is printed and reported as -1, meaning an unknown
        // length.
        long contentLength = -1L;
        try {
            contentLength = delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each write resets the clock and makes a new counting sink, so a repeated write of the
        // same body starts its counts at zero.
        startTime = System.currentTimeMillis();
        //包装完成的Sink
        progressSink = new ProgressSink(sink);
        //开始写入
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();    //必须调用flush，否则最后一部分数据可能不会被写入
    }

    //一个自定义的进度回调接口,用来回调上传进度事件
    public interface ProgressListener {
        /**
         * 回调方法
         *
         * @param totalBytesRead 已写入字节数
         * @param contentLength  总字节数
         * @param speed          每秒写入字节数
         */
        void onProgress(long totalBytesRead, long contentLength, long speed);
    }

    protected final class ProgressSink extends ForwardingSink {

        private long bytesWritten = 0;

        private long totalBytes = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total is fetched on the first chunk and kept once positive; while it is zero or
            // -1 it is asked for again on each chunk.
            if (totalBytes <= 0) {
                totalBytes = contentLength();
            }
            bytesWritten += byteCount;
            // Elapsed time counts whole seconds with a floor of one: 300000 bytes after 2500 ms
            // gives 2 seconds and 150000 bytes per second, and within the first second the speed
            // equals the bytes written so far.
            long cout = (System.currentTimeMillis() - startTime) / 1000;
            if (cout == 0) {//避免分母为0
                cout += 1;
            }
            long speed = bytesWritten / cout;
            //回调上传接口
            listener.onProgress(bytesWritten, totalBytes, speed);
        }
    }


}
