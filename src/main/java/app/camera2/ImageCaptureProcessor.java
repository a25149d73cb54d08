/*
 * Turns captured camera images into packets (Q.c_2) that hold JPEG bytes or the image itself, plus
 * Exif, size, crop rectangle, rotation, sensor-to-buffer transform and capture result. It also
 * saves finished files, either by renaming them or by copying them into MediaStore. The type
 * field, fixed at construction, picks the path. exec() with type 10 sends a request through
 * processJpeg or processYuv by format, while any other type applies a rotation and crop adjustment
 * to an e_2 request. The remaining interface methods do nothing or return fixed values.
 */
package app.camera2;

import A6.r_2;

import D.D_2;
import D.E_2;
import D.b0_2;
import D.g0_2;

import F.e_2;

import G.A0_2;
import G.H_2;
import G.K_2;
import G.u_2;
import G.x_2;

import G6.g_2;
import G6.h_2;
import G6.j_2;
import G6.m_2;
import G6.o_2;

import I5.f_2;

import J.p_2;

import L.i_2;

import app.tasks.TaggedHandler;

import Mb.t_2;

import Q.l;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import jh.B_2;

import q3.L_2;
import q3.n_2;

public class ImageCaptureProcessor implements r_2, x_2, h_2, g_2, o_2, m_2, f_2, L3.h_2, t_2 {
    
    /**
     * Set once by a constructor and never changed; it selects the branch taken by c() and exec().
     */
    public final int type;
    
    /**
     * Accepts only format 256 and copies the first plane's bytes unchanged; the other packet
     * fields come straight from the request.
     */
    @NonNull
    public static Q.c_2 processJpeg(@NonNull F.c_2 imageProxy) {
        l request = imageProxy.a;
        g0_2 image = (g0_2) request.c();
        if (image.getFormat() != 256) {
            StringBuilder sb = new StringBuilder("Incorrect image format of the input image proxy: ");
            sb.append(image.getFormat());
            throw new IllegalArgumentException(sb.toString());
        }
        ByteBuffer buffer = image.t()[0].c();
        // The array is sized by capacity(), and rewind() moves the position to 0 first, so the
        // whole buffer is copied whatever position an earlier reader left.
        byte[] bytes = new byte[buffer.capacity()];
        ((Buffer) buffer).rewind();
        buffer.get(bytes);
        J.f_2 exif = request.d();
        // Exif is required for JPEG output; a null value stops here with NullPointerException.
        Objects.requireNonNull(exif);
        Size sz = request.h();
        Rect cropRect = request.b();
        int rotationDegrees = request.f();
        Matrix sensorToBufferTransform = request.g();
        u_2 captureResult = request.a();
        return new Q.c_2(bytes, exif, 256, sz, cropRect, rotationDegrees, sensorToBufferTransform, captureResult);
    }
    
    /**
     * Encodes the YUV image to JPEG through y4.a_2.Y, passing the crop rectangle, then reads Exif
     * back from those bytes. The result is described as already cropped, so the size is the crop's
     * and the crop rectangle restarts at the origin. Example: crop (10, 20, 110, 220) gives size
     * 100x200, crop (0, 0, 100, 200), and a transform shifted by (-10, -20).
     */
    @NonNull
    public static Q.c_2 processYuv(@NonNull F.c_2 imageProxy) throws ImageCaptureException {
        l imageProxyRequest = imageProxy.a;
        g0_2 image = (g0_2) imageProxyRequest.c();
        Rect cropRect = imageProxyRequest.b();
        byte[] jpegBytes;
        try {
            jpegBytes = y4.a_2.Y(
                    image, cropRect, imageProxy.b, imageProxyRequest.f()
            );
        } catch (ImageUtil.CodecFailedException e) {
            // An encoder failure becomes ImageCaptureException code 1; an Exif read failure below
            // uses code 0.
            throw new ImageCaptureException(1, "Failed to encode the image to JPEG.", e);
        }
        J.f_2 exif;
        try {
            ByteArrayInputStream exifInputStream = new ByteArrayInputStream(jpegBytes);
            exif = new J.f_2(new E2.c_2(exifInputStream));
        } catch (IOException e) {
            throw new ImageCaptureException(0, "Failed to extract Exif from YUV-generated JPEG", e);
        }
        Size sz = new Size(cropRect.width(), cropRect.height());
        Rect relativeCropRect = new Rect(0, 0, cropRect.width(), cropRect.height());
        int rotationDegrees = imageProxyRequest.f();
        Matrix originalTransform = imageProxyRequest.g();
        RectF ignoredRect = p_2.a;
        // Shift the transform so that it is relative to the crop rectangle.
        Matrix sensorToBufferTransform = new Matrix(originalTransform);
        sensorToBufferTransform.postTranslate(-cropRect.left, -cropRect.top);
        u_2 captureResult = imageProxyRequest.a();
        return new Q.c_2(
                jpegBytes, exif, 256, sz, relativeCropRect, rotationDegrees, sensorToBufferTransform, captureResult
        );
    }
    
    /**
     * Deletes any existing destination, then renames source onto it. Only a failed rename is
     * reported, as code 1. On success the data lives only under the destination path.
     */
    @NonNull
    public static Uri overwriteFile(@NonNull File source, @NonNull File destination) throws ImageCaptureException {
        if (destination.exists()) {
            destination.delete();
        }
        if (!source.renameTo(destination)) {
            StringBuilder msg = new StringBuilder("Failed to overwrite the file: ");
            msg.append(destination.getAbsolutePath());
            throw new ImageCaptureException(1, msg.toString(), null);
        }
        return Uri.fromFile(destination);
    }
    
    /**
     * Inserts a MediaStore row built from a copy of the caller's ContentValues, so the caller's
     * set is left unchanged. It then copies sourceFile into the returned Uri and returns that Uri.
     * On API 29 and up the row starts with is_pending set to 1. A null Uri from insert fails with
     * code 1, and no update follows.
     */
    @NonNull
    public static Uri insertMediaStore(@NonNull File sourceFile, @NonNull b0_2 outputOptions) throws ImageCaptureException {
        ContentResolver resolver = (ContentResolver) outputOptions.c;
        Objects.requireNonNull(resolver);
        ContentValues values = (ContentValues) outputOptions.e;
        ContentValues newValues = (values != null) ? (new ContentValues(values)) : (new ContentValues());
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            newValues.put("is_pending", Integer.valueOf(1));
        }
        Uri insertedUri = null;
        try {
            try {
                insertedUri = resolver.insert((Uri) outputOptions.d, newValues);
                if (insertedUri != null) {
                    copyFileToUri(sourceFile, insertedUri, resolver);
                    return insertedUri;
                }
                throw new ImageCaptureException(1, "Failed to insert a MediaStore URI.", null);
            } catch (IOException | SecurityException e) {
                throw new ImageCaptureException(1, "Failed to write to MediaStore URI: " + insertedUri, e);
            }
        } finally {
            // Clear the pending flag of an inserted entry, whether or not the copy succeeded.
            if (insertedUri != null) {
                int currentSdk = Build.VERSION.SDK_INT;
                if (currentSdk >= 29) {
                    ContentValues updateValues = new ContentValues();
                    if (currentSdk >= 29) {
                        updateValues.put("is_pending", Integer.valueOf(0));
                    }
                    resolver.update(insertedUri, updateValues, null, null);
                }
            }
        }
    }
    
    /**
     * A null stream fails with FileNotFoundException. If anything throws, the stream is closed and
     * any close error is attached as suppressed, so the first error is the one reported. On
     * success close() runs last, and its own errors propagate.
     */
    public static void copyFileToUri(@NonNull File sourceFile, @NonNull Uri uri, @NonNull ContentResolver resolver) throws IOException {
        OutputStream os = resolver.openOutputStream(uri);
        try {
            if (os == null) {
                StringBuilder msg = new StringBuilder();
                msg.append(uri);
                msg.append(" cannot be resolved.");
                throw new FileNotFoundException(msg.toString());
            }
            copyFileToStream(sourceFile, os);
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        os.close();
    }
    
    /**
     * Copies in 1024-byte chunks until read() returns -1, so an empty file writes nothing. The
     * input is closed here; the output stays open for the caller to close.
     */
    public static void copyFileToStream(@NonNull File sourceFile, @NonNull OutputStream outputStream) throws IOException {
        try (FileInputStream input = new FileInputStream(sourceFile)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int length = input.read(buffer);
                if (length <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
        }
    }
    
    /**
     * True only for instances of h2.h_2; a null argument gives false.
     */
    public boolean isSpanned(CharSequence cs) {
        return cs instanceof h2.h_2;
    }
    
    @NonNull
    @Override
    public Da.r_2 a(@NonNull D_2 request) {
        return L.g_2.e(new E_2(false));
    }
    
    /**
     * Calls onStart synchronously, on the caller's thread.
     */
    @Override
    public void b(j_2 callback) {
        callback.onStart();
    }
    
    /**
     * Builds a fresh empty container on every call, picked by type. Any type outside 23 to 28,
     * such as the 0 used by ThrowableSink, yields a TreeMap.
     */
    @NonNull
    @Override
    public Object c() {
        Object x;
        switch (this.type) {
            case 23:
                x = new TreeSet();
                break;
            case 24:
                x = new LinkedHashSet();
                break;
            case 25:
                x = new ArrayDeque<>();
                break;
            case 26:
                x = new ArrayList<>();
                break;
            case 27:
                x = new ConcurrentSkipListMap();
                break;
            case 28:
                x = new ConcurrentHashMap();
                break;
            default:
                x = new TreeMap();
        }
        return x;
    }
    
    /**
     * Only prints the exception to standard output; nothing is rethrown.
     */
    @Override
    public void d(@NonNull IOException iOException) {
        System.out.println(iOException);
    }
    
    /**
     * e, f and l ignore their argument and all return the same shared i_2.Z.
     */
    @NonNull
    @Override
    public Da.r_2 e(float f) {
        return i_2.Z;
    }
    
    @NonNull
    @Override
    public Da.r_2 f(float f) {
        return i_2.Z;
    }
    
    /**
     * Returns a new Rect with all edges 0 on each call, so a caller may change it without
     * affecting later calls.
     */
    @NonNull
    @Override
    public Rect g() {
        return new Rect();
    }
    
    /**
     * h, i, j, n, o, q, r, t and u do nothing, and m returns null.
     */
    @Override
    public void h(Bitmap bitmap, @NonNull u6.c_2 listener) {
    }
    
    @Override
    public void i(int str) {
    }
    
    @Override
    public void j(FragmentActivity fragment) {
    }
    
    /**
     * Returns L.g_2.e of an empty list, whatever sizes and ratios are passed.
     */
    @NonNull
    @Override
    public Da.r_2 k(int currentCameraSensorWidth, int previewWidth, @NonNull List ratios) {
        return L.g_2.e(Collections.emptyList());
    }
    
    @NonNull
    @Override
    public Da.r_2 l(boolean z) {
        return i_2.Z;
    }
    
    @Override
    public K_2 m() {
        return null;
    }
    
    @Override
    public void n() {
    }
    
    @Override
    public void o(K_2 c) {
    }
    
    @NonNull
    @Override
    public L_2 p() {
        return new q3.K_2(-9223372036854775807L);
    }
    
    @Override
    public void q(A0_2 config) {
    }
    
    @Override
    public void r() {
    }
    
    /**
     * Returns -1 for every timeline.
     */
    @Override
    public long s(@NonNull n_2 timeline) {
        return -1L;
    }
    
    @Override
    public void t(long j) {
    }
    
    @Override
    public void u(j_2 callback) {
    }
    
    /**
     * Both arguments are ignored and only type 18 is recorded, which c() treats like any unlisted
     * type and exec() sends down its default path.
     */
    public ImageCaptureProcessor(TaggedHandler anotherTaggedHandler, FragmentManager fragmentManager) {
        this.type = 18;
    }
    
    public ImageCaptureProcessor(int type) {
        this.type = type;
    }
    
    /**
     * The dialog is ignored; type 8 likewise leads to the TreeMap case in c() and the default path
     * in exec().
     */
    public ImageCaptureProcessor(E9.h_2 dialog) {
        this.type = 8;
    }
    
    /**
     * Type 10 expects an F.c_2; any other type expects an e_2, and a request of the wrong class
     * fails with ClassCastException. Every throwable, including the checked ImageCaptureException,
     * leaves through rethrow unchanged, although exec declares none.
     */
    public Object exec(final Object request) {
        try {
            switch (this.type) {
                default:
                    final e_2 obj = (e_2) request;
                    final g0_2 image = obj.b;
                    boolean shouldCropOutput = true;
                    J.f_2 exif = null;
                    // For JPEG, Exif is parsed from a copy of the first plane. The buffer is
                    // rewound before the copy and again after it, so later readers of the image
                    // start at position 0.
                    if (image.getFormat() == 256) {
                        try {
                            Ih.c_2 ignored = J.f_2.b;
                            final ByteBuffer buffer = image.t()[0].c();
                            ((Buffer) buffer).rewind();
                            final byte[] bytes = new byte[buffer.capacity()];
                            buffer.get(bytes);
                            final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                            exif = new J.f_2(new E2.c_2(inputStream));
                            ((Buffer) image.t()[0].c()).rewind();
                        } catch (final IOException cause) {
                            throw new ImageCaptureException(1, "Failed to extract EXIF data.", cause);
                        }
                    }
                    // When this lookup returns non-null, the adjustment below is skipped, and the
                    // request's own crop, rotation and transform pass through unchanged.
                    if (N.b_2.a.b(N.c_2.class) != null) {
                        G.c_2 ignoredOption = H_2.i;
                        shouldCropOutput = false;
                    }
                    if (shouldCropOutput && image.getFormat() == 256) {
                        B_2.u(exif, "JPEG image must have exif.");
                        final Size size = new Size(image.getWidth(), image.getHeight());
                        // The rotation still to apply is the requested rotation minus the one Exif
                        // already records; the next line folds it into 0..359. Example: requested
                        // 90 and Exif 270 give -180, then (-180 % 360 + 360) % 360 = 180.
                        final int rotationDifference = obj.a.c - exif.b();
                        final int n = (rotationDifference % 360 + 360) % 360;
                        Size rotatedSize;
                        // When p_2.c accepts n, width and height swap, so 4000x3000 becomes
                        // 3000x4000.
                        if (p_2.c(n)) {
                            rotatedSize = new Size(size.getHeight(), size.getWidth());
                        }
                        else {
                            rotatedSize = size;
                        }
                        final float width = size.getWidth();
                        final float height = size.getHeight();
                        final float width2 = rotatedSize.getWidth();
                        final float height2 = rotatedSize.getHeight();
                        // Maps the unrotated frame onto the rotated one, using the raw difference
                        // rather than the folded n.
                        final Matrix sensorToBufferTransform = p_2.a(new RectF(0.0f, 0.0f, width, height), new RectF(0.0f, 0.0f, width2, height2), rotationDifference, false);
                        // Moves the request crop into rotated coordinates. sort() reorders edges
                        // that a rotation may flip, so left <= right and top <= bottom, and
                        // round() then snaps them to whole pixels.
                        final RectF relativeCropRect = new RectF(obj.a.b);
                        sensorToBufferTransform.mapRect(relativeCropRect);
                        relativeCropRect.sort();
                        final Rect relativeCropRect2 = new Rect();
                        relativeCropRect.round(relativeCropRect2);
                        // The packet records the Exif rotation, while the remaining difference is
                        // carried by the size, crop and transform.
                        final int exifRotation = exif.b();
                        // Applies the request transform first and the rotation second; postConcat
                        // puts its argument after the existing matrix, so swapping the order would
                        // give a different result.
                        final Matrix sensorToBufferTransform2 = new Matrix(obj.a.e);
                        sensorToBufferTransform2.postConcat(sensorToBufferTransform);
                        final u_2 captureResult = ((M.b_2) image.E0()).a;
                        image.getFormat();
                        return new Q.c_2(image, exif, image.getFormat(), rotatedSize, relativeCropRect2, exifRotation, sensorToBufferTransform2, captureResult);
                    }
                    // Pass-through path, taken when cropping is off or the image is not JPEG. The
                    // size is the image's own, and crop, rotation and transform come from the
                    // request as they are.
                    final Rect relativeCropRect3 = obj.a.b;
                    final u_2 captureResult2 = ((M.b_2) image.E0()).a;
                    final Size size4 = new Size(image.getWidth(), image.getHeight());
                    if (image.getFormat() == 256) {
                        B_2.u(exif, "JPEG image must have Exif.");
                    }
                    return new Q.c_2(image, exif, image.getFormat(), size4, relativeCropRect3, obj.a.c, obj.a.e, captureResult2);
                // Format 35 (ImageFormat.YUV_420_888) goes to processYuv and 256
                // (ImageFormat.JPEG) to processJpeg; any other format throws
                // IllegalArgumentException. The finally block closes the image in every case,
                // including after that exception, so the image must not be used once exec returns.
                case 10:
                    final F.c_2 obj2 = (F.c_2) request;
                    final l imageProxyRequest = obj2.a;
                    try {
                        final int format = imageProxyRequest.e();
                        switch (format) {
                            default:
                                StringBuilder sb = new StringBuilder("Unexpected format: ");
                                sb.append(format);
                                throw new IllegalArgumentException(sb.toString());
                            case 35:
                                return processYuv(obj2);
                            case 256:
                                return processJpeg(obj2);
                        }
                    }
                    finally {
                        ((g0_2) imageProxyRequest.c()).close();
                    }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and T is erased, so no check happens at run time and the original
        // throwable is thrown as it is. The RuntimeException return type never actually returns;
        // it only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
