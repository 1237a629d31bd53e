/*
 * Holds one JPEG per deliver call in the last shadow given an image listener, until
 * acquireNextImage takes it and clears it, so a second call gives null.
 */
package com.vellenia.standin;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera's frames, which Robolectric's camera shadows don't produce: a shadow of
 * ImageReader (use it with @Config(shadows = CameraFrames.class)) through which a test hands the
 * app a JPEG frame, as the camera would, to the last reader that has an image listener.
 */
@Implements(ImageReader.class)
public class CameraFrames extends ShadowImageReader {
    private static CameraFrames last;
    @RealObject
    private ImageReader reader;
    private ImageReader.OnImageAvailableListener listener;
    private Handler handler;
    private byte[] frame;

    @Implementation
    protected void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
        last = this;
    }

    @Implementation
    protected Image acquireNextImage() {
        byte[] jpeg = frame;
        frame = null;
        return jpeg == null ? null : new JpegImage(jpeg, reader.getWidth(), reader.getHeight());
    }

    /** Hands the JPEG to the app's image listener, on its handler. */
    public static void deliver(byte[] jpeg) {
        CameraFrames camera = last;
        camera.frame = jpeg;
        camera.handler.post(() -> camera.listener.onImageAvailable(camera.reader));
    }

    private static final class JpegImage extends Image {
        private final byte[] jpeg;
        private final int width;
        private final int height;

        JpegImage(byte[] jpeg, int width, int height) {
            this.jpeg = jpeg;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getFormat() {
            return android.graphics.ImageFormat.JPEG;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(jpeg);
                }
            }};
        }

        /**
         * Does nothing here, whereas closing a real Image frees its buffers and makes later access
         * to it throw.
         */
        @Override
        public void close() {
        }
    }
}
