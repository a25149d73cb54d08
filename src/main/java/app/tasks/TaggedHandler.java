/*
 * Packs many unrelated roles into one class: the kind field, set by each constructor, decides what
 * target and extra hold and which branch of the switch-based methods runs. One group of roles
 * forwards ClientStream and ImageDataSource calls to the object in target, and a kind 21 listener
 * counts started, succeeded and failed calls around a wrapped stream. The default branches of the
 * stream-listener methods drive retry and hedging for one attempt: they read and update the shared
 * StreamCallback in extra, under its lock where needed, and commit one winning attempt before
 * anything reaches the application listener. Other roles log DATA, SETTINGS, GO_AWAY and similar
 * frame events through a Logger at a Level, feed camera and future results onward, write message
 * fields in number order, merge pending attributes, cache request managers per lifecycle and
 * shrink window insets for a ViewPager.
 */
package app.tasks;

import app.dispatch3.MultiAdapter;

import analytics.BatchStore;

import batching.BatchHolder;

import buffers.Buffer2;
import buffers.BufferView;

import callbacks.Callback;

import camera.CameraResult;
import camera.CancelledException;
import camera.CompletionResult;
import camera.ImageData;
import camera.SurfaceEvent;

import capture.CameraConfig;
import capture.CaptureController;
import capture.CaptureEntry;
import capture.CaptureSession;
import capture.PendingRequest;
import capture.RequestHolder;

import concurrent.FutureCallback;

import decoders.DecodeListener;

import decoding.AnimatedDrawableResource;
import decoding.BufferHolder;
import decoding.MessageStream;
import decoding.ResourceHolder;

import editing.LayoutWatcher;
import editing.TextWatcherAdapter;

import emoji.ItemFactory;
import emoji.SpanFactory;
import emoji.SpanSource;
import emoji.SpanUpdater;
import emoji.SpanWrapper;
import emoji.SpannedText;

import formatting.Directions;

import frames.ErrorCode;
import frames.SettingsFrame;

import functional.Consumer;

import functions.Invokable;
import functions.ParamKey;

import graphics.Insets;

import guards.ExceptionMapper;

import http.ConnectionContext;
import http.Setting;

import imaging.CompletionListener;
import imaging.ResultProvider;
import imaging.TagBundle;

import lambdas.BinaryFunction;

import listeners.ListenerAdapter;

import managers.ImageDataSource;
import managers.LifecycleHolder;
import managers.ManagerCleanup;
import managers.RequestFactory;
import app.lambdas.ToStringHelper;

import app.camera2.ImageCaptureProcessor;

import objects.ToStrings;

import options.DecodeOptions;

import pools.BitmapCallback;

import proto.CodedOutput;
import proto.EntrySetWrapper;
import proto.FieldDescriptor;
import proto.FieldSet;
import proto.FieldSetBuilder;
import proto.FieldType;
import proto.Message;

import reporting.Reporter;

import requests.RequestBuilder;
import requests.RequestUrl;

import results.ResultHolder;

import rpc.Attributes;
import rpc.Compressor;
import rpc.ErrorStatus;
import rpc.HeaderKey;
import rpc.MessageListener;
import rpc.Metadata;
import rpc.MetadataKey;
import rpc.StatusCode;
import rpc.TimeLimit;
import rpc.TimerTask;

import stats.Recorder;

import threading.ExecutorUtil;

import transport.ClientStream;
import transport.ClientStreamListener;
import transport.ClientTransportState;
import transport.CloseReason;
import transport.Counter;
import transport.DebugLog;
import transport.ExecutionTask;
import transport.Headers;
import transport.HedgingDecision;
import transport.ListenerTask;
import transport.PendingRunnable;
import transport.Record;
import transport.RetryDecision;
import transport.RetryPolicy;
import transport.RetryState;
import transport.RunnableTask;
import transport.StreamCallback;
import transport.StreamState;

import util.Holder;
import util.ThreadChecks;

import validation.Checks;

import views.InsetsBuilderImpl;
import views.StringCursor;

import wrappers.ProxyWrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;

import androidx.camera.core.ImageCaptureException;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.grpc.StatusRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaggedHandler implements StringCursor, ResourceHolder, SpanSource, FutureCallback, ResultProvider, Invokable, ClientStreamListener, ClientStream {
   // kind selects the role this instance plays; target and extra hold that role's state
   public final int kind;
   /**
    * Its meaning depends on kind: a delegate stream or listener, an attempt state, a Logger, a
    * HashMap of request managers, a field iterator, a Rect, a SpannedText or a plain string for
    * toString.
    */
   public Object target;
   /**
    * The companion to target, such as the shared StreamCallback, a Level, a PendingRequest, a
    * pending IdentityHashMap of attributes, the next field entry to write or the ViewPager.
    */
   public Object extra;

   /**
    * Leaves target and extra null. attachSpan and putAttribute create their objects on first use
    * because of that.
    */
   public TaggedHandler(int kind) {
      this.kind = kind;
   }

   /**
    * Like the other ClientStream methods below, this passes the call straight to the stream held
    * in target. toString labels that stream as the delegate for kind 22.
    */
   @Override
   public void cancelWithStatus(ErrorStatus status) {
      ((ClientStream)this.target).cancelWithStatus(status);
   }

   @Override
   public void markComplete() {
      // The holder itself is the lock, so the new limit is set while holding the same monitor as
      // any other code that synchronizes on this holder.
      BufferHolder bytes = (BufferHolder)this.target;
      synchronized (bytes) {
         // Moves the mark to the full buffer length, so the whole buffer counts as marked from now
         // on.
         bytes.markLimit = bytes.buffer.length;
      }
   }

   @Override
   public void close() {
      ((ImageDataSource)this.target).close();
   }

   /**
    * extra holds the BatchHolder and target the list of events that belong to the batch.
    */
   public void finishBatch(boolean success) {
      BatchHolder batchHolder = (BatchHolder)this.extra;
      boolean persisted = batchHolder.persisted;
      BatchStore store = (BatchStore)batchHolder.store;
      // The stored batch key is removed whenever the batch was persisted, whether or not it
      // succeeded. apply() writes the preference change asynchronously.
      if (persisted) {
         store.preferences.edit().remove("avo_inspector_batch_key").apply();
      }

      // Only a successful batch puts its events into the store's event list. On failure the events
      // are not added back.
      if (success) {
         store.events.addAll((ArrayList)this.target);
      }
   }

   @Override
   public Object getDelegate() {
      // Returns whatever attachSpan stored in target. That is null until a span has been attached.
      return (SpannedText)this.target;
   }

   @Override
   public void flushBuffer() {
      ((ClientStream)this.target).flushBuffer();
   }

   public boolean isDebugEnabled() {
      // Each log method checks this first, so no string building or hex dump happens when the
      // Logger would drop the record. The kind 25 constructor supplies both values.
      return ((Logger)this.target).isLoggable((Level)this.extra);
   }

   @Override
   public void start(ClientStreamListener observer) {
      // Counts the call as started and records it before the delegate stream is started.
      ItemFactory clientCall = ((Record)this.extra).metrics;
      ((Counter)clientCall.started).increment();
      ((Recorder)clientCall.recorder).record();
      // This constructor stores its first object in extra and its second in target. The wrapper
      // therefore holds this handler in extra and the observer in target, and onStreamClosed
      // reaches the same metrics through extra.extra.
      TaggedHandler wrapper = new TaggedHandler(21, this, observer, false);
      ((ClientStream)this.target).start(wrapper);
   }

   @Override
   public ImageData pendingSnapshot() {
      // The snapshot passes through wrapResult, so a non-null image uses up the pending request
      // held in extra.
      return this.wrapResult(((ImageDataSource)this.target).pendingSnapshot());
   }

   @Override
   public boolean isReady() {
      return ((ClientStream)this.target).isReady();
   }

   public void logData(int direction, int streamId, Buffer2 buffer, int length, boolean endStream) {
      if (this.isDebugEnabled()) {
         // describeBuffer limits the dump to 64 bytes. For example, a 200-byte frame logs
         // length=200 but shows only the first 64 bytes followed by "...".
         String log = Directions.nameOf(direction)
            + " DATA: streamId="
            + streamId
            + " endStream="
            + endStream
            + " length="
            + length
            + " bytes="
            + describeBuffer(buffer);
         ((Logger)this.target).log((Level)this.extra, log);
      }
   }

   @Override
   public void onSuccess(Object listener) {
      // The branch depends on kind. Kinds 8 and 10 only react to failure, and kinds without a case
      // of their own pass the CompletionResult in extra to b on target.
      switch (this.kind) {
         case 4:
            // Passes null to b on target and hands the returned boolean to ExceptionMapper.check.
            ExceptionMapper.check(((androidx.concurrent.futures.j_2)this.target).b(null), null);
            break;
         case 5:
            ((Consumer)this.target).accept(new SurfaceEvent(0, (Surface)this.extra));
            break;
         case 8:
            break;
         case 10:
            break;
         case 12:
            ((MultiAdapter)((CaptureEntry)this.extra).completion).complete();
            break;
         case 13:
            List list = (List)listener;
            // Copies the list before passing it to b, so later changes to the caller's list do not
            // reach the result.
            ArrayList copy = new ArrayList(list);
            ((androidx.concurrent.futures.j_2)this.target).b(copy);
            ((ScheduledFuture)this.extra).cancel(true);
            break;
         default:
            ((androidx.concurrent.futures.j_2)this.target).b((CompletionResult)this.extra);
      }
   }

   @Override
   public void setWindow(int length) {
      ((ClientStream)this.target).setWindow(length);
   }

   @Override
   public void flush() {
      ((ClientStream)this.target).flush();
   }

   @Override
   public void onFailure(Throwable imageException) {
      Consumer consumer;
      SurfaceEvent event;
      switch (this.kind) {
         // A CancelledException calls cancel(false) on the object in extra. Any other failure
         // passes null to b on target, so this kind never hands the throwable on.
         case 4:
            if (imageException instanceof CancelledException) {
               boolean cancelled = ((androidx.concurrent.futures.m_2)this.extra).cancel(false);
               ExceptionMapper.check(cancelled, null);
            } else {
               boolean completed = ((androidx.concurrent.futures.j_2)this.target).b(null);
               ExceptionMapper.check(completed, null);
            }
            break;
         case 5:
            // Only a cancellation is expected here. The surface is still reported with event code
            // 1 after the check.
            ExceptionMapper.check(
               imageException instanceof CancelledException,
               "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + imageException
            );
            event = new SurfaceEvent(1, (Surface)this.extra);
            consumer = (Consumer)this.target;
            consumer.accept(event);
            break;
         case 8:
            // The pending request is cleared only if it is still the one this callback was made
            // for. A newer request stored in the meantime is kept.
            ExecutorUtil.checkMainThread();
            RequestHolder requestSurface = (RequestHolder)this.extra;
            Object current = requestSurface.pending;
            if ((PendingRequest)this.target == (PendingRequest)current) {
               requestSurface.pending = null;
            }
            break;
         case 10:
            ExecutorUtil.checkMainThread();
            // Same rule as kind 8, except that the pending request lives in the target of the
            // owning handler held in extra.
            TaggedHandler owner = (TaggedHandler)this.extra;
            Object pending = owner.target;
            if ((PendingRequest)this.target == (PendingRequest)pending) {
               owner.target = null;
            }
            break;
         case 12:
            // Once the camera config is closed, no error is reported and the completion is not
            // called.
            if (!((CameraConfig)((CaptureSession)this.target).config).closed) {
               // An ImageCaptureException is passed on unchanged. Any other throwable is wrapped
               // with error code 2 and the message "Failed to submit capture request", keeping the
               // original as the cause.
               if (imageException instanceof ImageCaptureException) {
                  CaptureEntry entry = (CaptureEntry)this.extra;
                  CaptureController controller = entry.controller;
                  ImageCaptureException error = (ImageCaptureException)imageException;
                  controller.getClass();
                  ExecutorUtil.checkMainThread();
                  controller.request.callback.onError(error);
               } else {
                  CaptureEntry entry = (CaptureEntry)this.extra;
                  CaptureController controller = entry.controller;
                  ImageCaptureException error = new ImageCaptureException(2, "Failed to submit capture request", imageException);
                  controller.getClass();
                  ExecutorUtil.checkMainThread();
                  controller.request.callback.onError(error);
               }

               ((MultiAdapter)((CaptureEntry)this.extra).completion).complete();
            }
            break;
         case 13:
            // On failure, b still receives a list, but an empty unmodifiable one. The scheduled
            // future is then cancelled as on success.
            List empty = Collections.emptyList();
            List results = Collections.unmodifiableList(empty);
            ((androidx.concurrent.futures.j_2)this.target).b(results);
            ((ScheduledFuture)this.extra).cancel(true);
            break;
         default:
            ((androidx.concurrent.futures.j_2)this.target).d(imageException);
      }
   }

   @Override
   public void messagesAvailable(MessageStream producer) {
      // Kind 21 only forwards. The default branch treats target as one attempt and extra as the
      // StreamCallback shared by all attempts of the call.
      switch (this.kind) {
         case 21:
            ((ClientStreamListener)this.target).messagesAvailable(producer);
            break;
         default:
            RetryState state = ((StreamCallback)this.extra).state;
            // Headers commit a winning attempt in handleUpdate, so a message that arrives with no
            // winner set breaks the expected order.
            Checks.requireState(state.winning != null, "Headers should be received prior to messages.");
            // A losing attempt's messages are read and closed one by one until next() returns
            // null. None of them reach the application listener.
            if (state.winning != (ClientTransportState)this.target) {
               Logger logger = DebugLog.logger;

               // not the winning attempt: drain and close every pending message
               while (true) {
                  InputStream stream = producer.next();
                  if (stream == null) {
                     return;
                  }

                  DebugLog.closeQuietly(stream);
               }
            }

            ((StreamCallback)this.extra).listenerExecutor.execute(new ExecutionTask(this, 8, producer));
      }
   }

   @Override
   public void onWritable() {
      switch (this.kind) {
         case 21:
            ((ClientStreamListener)this.target).onWritable();
            break;
         default:
            StreamCallback stream = (StreamCallback)this.extra;
            // The onReady task of kind 1 is posted only when the shared StreamCallback reports
            // ready, not just because this attempt's transport became writable.
            if (stream.isReady()) {
               ListenerTask onReadyRunnable = new ListenerTask(this, 1);
               stream.listenerExecutor.execute(onReadyRunnable);
            }
      }
   }

   @Override
   public void clearListener() {
      ((ImageDataSource)this.target).clearListener();
   }

   @Override
   public void setCapacity(int capacity) {
      ((ClientStream)this.target).setCapacity(capacity);
   }

   @Override
   public boolean attachSpan(CharSequence text, int start, int end, SpanUpdater spanUpdates) {
      // When bit value 4 is set in the update flags, no span is attached. Every path returns true.
      if ((spanUpdates.flags & 4) > 0) {
         return true;
      } else {
         if ((SpannedText)this.target == null) {
            // The first attached span wraps the text once. A Spannable is used directly, and any
            // other CharSequence is first copied into a SpannableString. Later calls reuse the
            // same SpannedText.
            this.target = new SpannedText((Spannable)(text instanceof Spannable ? text : new SpannableString(text)));
         }

         ((SpanFactory)this.extra).getClass();
         SpanWrapper span = new SpanWrapper(spanUpdates);
         ((SpannedText)this.target).setSpan(span, start, end, 33);
         return true;
      }
   }

   @Override
   public void setCompressor(Compressor compressor) {
      ((ClientStream)this.target).setCompressor(compressor);
   }

   public void putAttribute(MetadataKey key, Object value) {
      // Starts with a capacity of 1. Keys are compared by identity, so two distinct key objects
      // stay separate even if they look alike, and a second put with the same key object replaces
      // the first value.
      if ((IdentityHashMap)this.extra == null) {
         this.extra = new IdentityHashMap(1);
      }

      ((IdentityHashMap)this.extra).put(key, value);
   }

   public void logSettings(int direction, SettingsFrame settings) {
      if (this.isDebugEnabled()) {
         StringBuilder sb = new StringBuilder();
         sb.append(Directions.nameOf(direction));
         sb.append(" SETTINGS: ack=false settings=");
         // Only settings whose id is set are collected. The EnumMap prints them in Setting
         // declaration order, whatever order they arrived in. ack is always printed as false.
         EnumMap<Setting, Integer> parsedSettings = new EnumMap<Setting, Integer>(Setting.class);

         for (Setting id : Setting.values()) {
            if (settings.isSet(id.id)) {
               int value = settings.values[id.id];
               parsedSettings.put(id, value);
            }
         }

         sb.append(parsedSettings.toString());
         String log = sb.toString();
         ((Logger)this.target).log((Level)this.extra, log);
      }
   }

   @Override
   public ImageData takeResult() {
      // Goes through wrapResult like pendingSnapshot, so the pending request is attached to the
      // image and then cleared.
      return this.wrapResult(((ImageDataSource)this.target).takeResult());
   }

   @Override
   public int pendingCount() {
      return ((ImageDataSource)this.target).pendingCount();
   }

   @Override
   public void request() {
      ((ClientStream)this.target).request();
   }

   @Override
   public Surface getSurface() {
      return ((ImageDataSource)this.target).getSurface();
   }

   @Override
   public int availableBytes() {
      return ((ImageDataSource)this.target).availableBytes();
   }

   @Override
   public int getHeight() {
      return ((ImageDataSource)this.target).getHeight();
   }

   @Override
   public int getWidth() {
      return ((ImageDataSource)this.target).getWidth();
   }

   @Override
   public void setCallback(Callback callback) {
      ((ClientStream)this.target).setCallback(callback);
   }

   public void logGoAway(int direction, int lastStreamId, ErrorCode errorCode, BufferView data) {
      if (this.isDebugEnabled()) {
         String prefix = Directions.nameOf(direction);
         // The length is read from data before it is written into a new Buffer2, because
         // describeBuffer takes a Buffer2.
         String code = String.valueOf(errorCode);
         int length = data.size();
         Buffer2 buffer = new Buffer2();
         buffer.write(data);
         String log = prefix
            + " GO_AWAY: lastStreamId="
            + lastStreamId
            + " errorCode="
            + code
            + " length="
            + length
            + " bytes="
            + describeBuffer(buffer);
         ((Logger)this.target).log((Level)this.extra, log);
      }
   }

   public void logWindowUpdate(int direction, long increment, int streamId) {
      if (this.isDebugEnabled()) {
         // The increment is a long and is printed in decimal, together with the stream id.
         String log = Directions.nameOf(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment;
         ((Logger)this.target).log((Level)this.extra, log);
      }
   }

   public void logPing(int direction, long data) {
      if (this.isDebugEnabled()) {
         // The ping payload is printed as a decimal long, and ack is always reported as false.
         String log = Directions.nameOf(direction) + " PING: ack=false bytes=" + data;
         ((Logger)this.target).log((Level)this.extra, log);
      }
   }

   public void logRstStream(int direction, int streamId, ErrorCode errorCode) {
      if (this.isDebugEnabled()) {
         // The error code is printed through its string form.
         String log = Directions.nameOf(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode;
         ((Logger)this.target).log((Level)this.extra, log);
      }
   }

   @Override
   public void handleUpdate(Metadata metadata) {
      // Kind 21 forwards. The default branch runs when this attempt receives headers.
      switch (this.kind) {
         case 21:
            ((ClientStreamListener)this.target).handleUpdate(metadata);
            break;
         default:
            // Any value already present under the previous-attempts key is dropped and replaced by
            // this attempt's count. For example, an attempt with attemptCount 2 leaves exactly one
            // entry, "2".
            if (((ClientTransportState)this.target).attemptCount > 0) {
               HeaderKey key = StreamCallback.previousAttemptsKey;
               metadata.discardAll(key);
               metadata.put(key, String.valueOf(((ClientTransportState)this.target).attemptCount));
            }

            // Headers commit this attempt. The runnable that commit returns, if any, is run here,
            // outside any lock.
            PendingRunnable pending = ((StreamCallback)this.extra).commit((ClientTransportState)this.target);
            if (pending != null) {
               pending.run();
            }

            // Only the winner refills the throttle and delivers headers. A loser that got headers
            // after another attempt won does neither.
            if (((StreamCallback)this.extra).state.winning == (ClientTransportState)this.target) {
               StreamState streamState = ((StreamCallback)this.extra).throttle;
               if (streamState != null) {
                  AtomicInteger atomicInteger;
                  int oldScore;
                  int maxScore;

                  // add tokens back without going over the maximum
                  do {
                     atomicInteger = streamState.tokenCount;
                     oldScore = atomicInteger.get();
                     maxScore = streamState.maxTokens;
                  } while (oldScore != maxScore && !atomicInteger.compareAndSet(oldScore, Math.min(streamState.tokenRatio + oldScore, maxScore)));
               }

               ((StreamCallback)this.extra).listenerExecutor.execute(new ExecutionTask(this, 7, metadata));
            }
      }
   }

   @Override
   public void setTimeLimit(TimeLimit limit) {
      ((ClientStream)this.target).setTimeLimit(limit);
   }

   // throws any Throwable without the compiler asking for a declaration
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable imageDecodeException) throws T {
      // The cast to T is unchecked and erased at run time, so the Throwable is thrown as it is,
      // even a checked one, from a method that declares no checked exception.
      throw (T)imageDecodeException;
   }

   @Override
   public Object invokeOn(ParamKey key, Object params) {
      // Passes the key and params to the BinaryFunction in target and returns its result.
      return ((BinaryFunction)this.target).invoke(key, params);
   }

   public CameraResult wrapResult(ImageData image) {
      // A null image passes through as null and leaves the pending request in place.
      if (image == null) {
         return null;
      } else {
         boolean hasRequest = (PendingRequest)this.extra != null;
         // A non-null image needs a pending request in extra. Only the first of its tagValues is
         // used, so an empty list fails at get(0).
         ExceptionMapper.check(hasRequest, "Pending request should not be null");
         Object key = ((PendingRequest)this.extra).tagKey;
         Pair pair = new Pair(key, ((PendingRequest)this.extra).tagValues.get(0));
         TagBundle tags = TagBundle.empty;
         ArrayMap tagsList = new ArrayMap();
         tagsList.put((String)pair.first, pair.second);
         TagBundle newTags = new TagBundle(tagsList);
         // Clears the request so that it is attached to one image only. The next non-null image
         // hits the check above unless a new request has been stored.
         this.extra = null;
         Size size = new Size(image.getWidth(), image.getHeight());
         // The result carries a one-entry tag bundle that maps the request's tag key to its first
         // value, plus the image timestamp. Its size comes from the image's own width and height.
         ResultHolder jpegOutputData = new ResultHolder(new ProxyWrapper(newTags, image.imageInfo().timestamp()));
         return new CameraResult(image, size, jpegOutputData);
      }
   }

   @Override
   public void rethrowPending(Bitmap bitmap, BitmapCallback callback) {
      try {
         IOException pending = ((Holder)this.extra).exception;
         // With no stored exception the method returns normally and the bitmap is left alone.
         if (pending != null) {
            if (bitmap != null) {
               // Hands the bitmap to the callback's recycle before the stored exception is thrown.
               callback.recycle(bitmap);
            }

            throw pending;
         }
      } catch (Throwable thrown) {
         // Every Throwable caught here is rethrown through rethrowUnchecked, so the checked
         // IOException leaves a method that declares none. Anything thrown by recycle is passed on
         // the same way.
         throw rethrowUnchecked(thrown);
      }
   }

   public RequestManager getRequestManager(Context context, Glide glide, androidx.lifecycle.A_2 lifecycle, FragmentManager fm, boolean isActivity) {
      ThreadChecks.assertMainThread();
      ThreadChecks.assertMainThread();
      // target is a HashMap from lifecycle to RequestManager, filled only by this method. A hit
      // returns the cached manager without calling onStart again.
      RequestManager requestManager = (RequestManager)((HashMap)this.target).get(lifecycle);
      if (requestManager == null) {
         LifecycleHolder lifecycleHolder = new LifecycleHolder(lifecycle);
         ImageCaptureProcessor requestManagerTreeNode = new ImageCaptureProcessor(this, fm);
         RequestFactory factory = (RequestFactory)this.extra;
         ((ImageCaptureProcessor)factory).getClass();
         requestManager = new RequestManager(glide, lifecycleHolder, requestManagerTreeNode, context);
         ((HashMap)this.target).put(lifecycle, requestManager);
         // ManagerCleanup is given this handler and the lifecycle, so it can find this handler's
         // map entry for that lifecycle.
         lifecycleHolder.addListener(new ManagerCleanup(this, lifecycle));
         // For an activity the new manager is started at once, and other callers get it unstarted.
         // This happens only when the manager is created.
         if (isActivity) {
            requestManager.onStart();
         }
      }

      return requestManager;
   }

   @Override
   public void drain() {
      ((ClientStream)this.target).drain();
   }

   public static String describeBuffer(Buffer2 contents) {
      long byteCount = contents.size;
      // Up to 64 bytes are all shown in hex. A larger buffer shows only its first 64 bytes plus
      // "...". For example, 64 bytes print in full, while 65 bytes print 64 bytes and then "...".
      return byteCount <= 64L ? contents.readAll().hex() : contents.readBytes((int)Math.min(byteCount, 64L)).hex() + "...";
   }

   @Override
   public void setMessageListener(MessageListener messageConsumer) {
      ((ClientStream)this.target).setMessageListener(messageConsumer);
   }

   @Override
   public String toString() {
      // Kind 18 returns the string in target, kinds 21 and 22 name their delegate, and kind 26
      // shows the request URL. Every other kind uses Object's default.
      switch (this.kind) {
         case 18:
            return (String)this.target;
         case 21: {
            ToStringHelper helper = ToStrings.of(this);
            helper.add((ClientStreamListener)this.target, "delegate");
            return helper.toString();
         }
         case 22: {
            ToStringHelper helper = ToStrings.of(this);
            helper.add((ClientStream)this.target, "delegate");
            return helper.toString();
         }
         case 26:
            return "Request{url=" + (RequestUrl)this.target + "}";
         default:
            return super.toString();
      }
   }

   @Override
   public void addListener(CompletionListener listener, Executor executor) {
      // Wraps the listener in a ListenerAdapter of kind 5 that keeps a reference to this handler
      // before registering it on the source.
      ListenerAdapter adapter = new ListenerAdapter(this, 5, listener);
      ((ImageDataSource)this.target).addListener(adapter, executor);
   }

   @Override
   public void onStreamClosed(ErrorStatus status, CloseReason closeReason, Metadata trailers) {
      // Kind 21 records success or failure in the metrics kept by the wrapper it was created from,
      // then forwards the close. Everything else below handles the close of one attempt of a
      // retried or hedged call.
      switch (this.kind) {
         case 21:
            ItemFactory clientCall = ((Record)((TaggedHandler)this.extra).extra).metrics;
            if (status.isOk()) {
               ((Counter)clientCall.succeeded).increment();
            } else {
               ((Counter)clientCall.failed).increment();
            }

            ((ClientStreamListener)this.target).onStreamClosed(status, closeReason, trailers);
            break;
         default:
            // Under the shared lock the state marks this attempt as closed, and the status code is
            // appended to the trace, so the trace lists the codes in close order.
            synchronized (((StreamCallback)this.extra).lock) {
               StreamCallback stream = (StreamCallback)this.extra;
               stream.state = stream.state.withClosed((ClientTransportState)this.target);
               Headers trace = ((StreamCallback)this.extra).trace;
               StatusCode code = status.code;
               trace.entries.add(String.valueOf(code));
            }

            // When the decrement gives exactly Integer.MIN_VALUE, only a ListenerTask of kind 0 is
            // posted, and no commit or retry logic runs for this close.
            if (((StreamCallback)this.extra).inFlight.decrementAndGet() == Integer.MIN_VALUE) {
               ((StreamCallback)this.extra).listenerExecutor.execute(new ListenerTask(this, 0));
            } else {
               ClientTransportState attempt = (ClientTransportState)this.target;
               // An attempt already flagged closed is not retried. It is committed, and the
               // listener is closed only if it turned out to be the winner.
               if (attempt.closed) {
                  PendingRunnable pending = ((StreamCallback)this.extra).commit(attempt);
                  if (pending != null) {
                     pending.run();
                  }

                  if (((StreamCallback)this.extra).state.winning == (ClientTransportState)this.target) {
                     ((StreamCallback)this.extra).closeListener(status, closeReason, trailers);
                  }
               } else {
                  CloseReason miscarried = CloseReason.MISCARRIED;
                  // A miscarried close that pushes the transparent-retry count past 1000 ends the
                  // call. The count goes 1, 2, ..., 1001, and on the 1001st the winner is closed
                  // with an internal error that wraps the original status.
                  if (closeReason == miscarried && ((StreamCallback)this.extra).transparentRetries.incrementAndGet() > 1000) {
                     PendingRunnable pending = ((StreamCallback)this.extra).commit((ClientTransportState)this.target);
                     if (pending != null) {
                        pending.run();
                     }

                     if (((StreamCallback)this.extra).state.winning == (ClientTransportState)this.target) {
                        ErrorStatus tooMany = ErrorStatus.internalError
                           .withDescription("Too many transparent retries. Might be a bug in gRPC")
                           .withCause(new StatusRuntimeException(status));
                        ((StreamCallback)this.extra).closeListener(tooMany, closeReason, trailers);
                     }
                  } else {
                     // Retries are considered only while no attempt has won. Once another attempt
                     // has won, this attempt is just committed and closed below.
                     if (((StreamCallback)this.extra).state.winning == null) {
                        boolean hedgeAllowed = true;
                        // The && binds tighter than the ||. A miscarried close always gets a
                        // transparent retry, while a refused close gets one only if it wins the
                        // retryUsed compare-and-set, which happens once per call.
                        if (closeReason == miscarried || closeReason == CloseReason.REFUSED && ((StreamCallback)this.extra).retryUsed.compareAndSet(false, true)) {
                           // transparent retry with the same attempt count
                           ClientTransportState next = ((StreamCallback)this.extra).newAttempt(((ClientTransportState)this.target).attemptCount, true);
                           // When no new attempt can be created, the method returns without
                           // committing or closing this attempt.
                           if (next == null) {
                              return;
                           }

                           StreamCallback stream = (StreamCallback)this.extra;
                           // With hedging, the closed attempt's slot in the state is taken over by
                           // the new one, so the number of tracked attempts stays the same.
                           if (stream.hedging) {
                              synchronized (stream.lock) {
                                 StreamCallback owner = (StreamCallback)this.extra;
                                 owner.state = owner.state.replace((ClientTransportState)this.target, next);
                              }
                           }

                           ((StreamCallback)this.extra).callExecutor.execute(new RunnableTask(this, next, 1));
                           return;
                        }

                        // A dropped close stops further hedging and then goes straight to commit,
                        // with no retry.
                        if (closeReason == CloseReason.DROPPED) {
                           StreamCallback stream = (StreamCallback)this.extra;
                           if (stream.hedging) {
                              stream.stopHedging();
                           }
                        } else {
                           ((StreamCallback)this.extra).retryUsed.set(true);
                           StreamCallback stream = (StreamCallback)this.extra;
                           boolean hedging = stream.hedging;
                           Integer pushback = null;
                           if (hedging) {
                              // The pushback trailer is parsed as an integer, and a non-numeric
                              // value counts as -1. For example, "abc" gives -1 and "250" gives
                              // 250.
                              String value = (String)trailers.get(StreamCallback.pushbackKey);
                              if (value != null) {
                                 try {
                                    pushback = Integer.valueOf(value);
                                 } catch (NumberFormatException e) {
                                    pushback = -1;
                                 }
                              }

                              StreamCallback owner = (StreamCallback)this.extra;
                              boolean retryable = owner.hedgingPolicy.statusCodes.contains(status.code);
                              boolean throttled;
                              // The throttle records a failure only for a retryable code or a
                              // negative pushback. When recordFailure returns false, this attempt
                              // counts as throttled.
                              if (owner.throttle != null && (retryable || pushback != null && pushback.intValue() < 0)) {
                                 throttled = !owner.throttle.recordFailure();
                              } else {
                                 throttled = false;
                              }

                              // A positive pushback becomes a delay of 0 when the close is
                              // retryable, not throttled and not OK. Otherwise the parsed
                              // pushback, which may be null or -1, is used.
                              Integer delay = retryable && !throttled && !status.isOk() && pushback != null && pushback.intValue() > 0
                                 ? Integer.valueOf(0)
                                 : pushback;
                              // A hedge is wanted only for a retryable status that is not
                              // throttled.
                              HedgingDecision decision = new HedgingDecision(!retryable || throttled ? false : hedgeAllowed, delay);
                              if (decision.hedge) {
                                 StreamCallback.pushbackHedging((StreamCallback)this.extra, decision.delay);
                              }

                              synchronized (((StreamCallback)this.extra).lock) {
                                 StreamCallback locked = (StreamCallback)this.extra;
                                 locked.state = locked.state.withRemoved((ClientTransportState)this.target);
                                 if (decision.hedge) {
                                    StreamCallback current = (StreamCallback)this.extra;
                                    // After this attempt is removed, a wanted hedge makes the
                                    // method return without committing when another hedge is
                                    // pending or the state has drained attempts. Those attempts
                                    // can still win.
                                    if (current.hasPendingHedge(current.state) || !((StreamCallback)this.extra).state.drained.isEmpty()) {
                                       return;
                                    }
                                 }
                              }
                           } else {
                              // With no retry policy there is no retry, and the close goes on to
                              // commit.
                              RetryPolicy policy = stream.retryPolicy;
                              long backoff = 0L;
                              RetryDecision decision;
                              if (policy == null) {
                                 decision = new RetryDecision(false, 0L);
                              } else {
                                 boolean retryable = policy.retryableCodes.contains(status.code);
                                 String value = (String)trailers.get(StreamCallback.pushbackKey);
                                 if (value != null) {
                                    try {
                                       pushback = Integer.valueOf(value);
                                    } catch (NumberFormatException e) {
                                       pushback = -1;
                                    }
                                 }

                                 boolean throttled = stream.throttle != null && (retryable || pushback != null && pushback.intValue() < 0)
                                    ? !stream.throttle.recordFailure()
                                    : false;
                                 boolean retry;
                                 // The count must leave room for one more attempt. For example,
                                 // with maxAttempts 3, an attempt with count 1 may retry because 3
                                 // > 2, but count 2 may not, because 3 > 3 is false.
                                 if (stream.retryPolicy.maxAttempts > ((ClientTransportState)this.target).attemptCount + 1 && !throttled) {
                                    // Without pushback, only retryable codes retry. A negative
                                    // pushback forbids a retry, and a zero or positive pushback
                                    // always allows one.
                                    if (pushback == null) {
                                       if (!retryable) {
                                          retry = false;
                                       } else {
                                          // random backoff, then grow the next one up to the maximum
                                          double factor = stream.nextBackoff;
                                          // The delay is random in [0, nextBackoff), and
                                          // nextBackoff then grows. For example, with 100,
                                          // multiplier 2 and maxBackoff 150, this delay is below
                                          // 100 and the next bound is min(200, 150) = 150.
                                          backoff = (long)(StreamCallback.random.nextDouble() * factor);
                                          double previous = stream.nextBackoff;
                                          RetryPolicy current = stream.retryPolicy;
                                          stream.nextBackoff = Math.min((long)(previous * current.multiplier), current.maxBackoff);
                                          retry = true;
                                       }
                                    } else if (pushback.intValue() < 0) {
                                       retry = false;
                                    } else {
                                       // A pushback is in milliseconds and is used as the delay in
                                       // nanoseconds. For example, 200 becomes 200000000 ns. It
                                       // also resets the growing backoff to initialBackoff.
                                       backoff = TimeUnit.MILLISECONDS.toNanos(pushback.intValue());
                                       stream.nextBackoff = stream.retryPolicy.initialBackoff;
                                       retry = true;
                                    }
                                 } else {
                                    retry = false;
                                 }

                                 decision = new RetryDecision(retry, backoff);
                              }

                              if (decision.retry) {
                                 // The retry gets the next attempt count. A null attempt ends the
                                 // method without committing this one.
                                 ClientTransportState next = ((StreamCallback)this.extra).newAttempt(((ClientTransportState)this.target).attemptCount + 1, false);
                                 if (next == null) {
                                    return;
                                 }

                                 StreamCallback owner;
                                 ImageDataSource canceller;
                                 synchronized (((StreamCallback)this.extra).lock) {
                                    owner = (StreamCallback)this.extra;
                                    // The scheduled retry is recorded on the shared state under
                                    // the lock before the task is scheduled.
                                    canceller = owner.scheduledRetry = new ImageDataSource(owner.lock);
                                 }

                                 // The new attempt starts from a RunnableTask of kind 0 after the
                                 // chosen delay. Returning here leaves this attempt uncommitted
                                 // while the retry is pending.
                                 canceller.setFuture(owner.scheduler.schedule(new RunnableTask(this, next, 0), decision.backoffNanos, TimeUnit.NANOSECONDS));
                                 return;
                              }
                           }
                        }
                     }

                     // Reached when no retry or hedge takes over. Commit may choose this attempt
                     // as the winner, and only then is the application listener closed with this
                     // status.
                     PendingRunnable pending = ((StreamCallback)this.extra).commit((ClientTransportState)this.target);
                     if (pending != null) {
                        pending.run();
                     }

                     if (((StreamCallback)this.extra).state.winning == (ClientTransportState)this.target) {
                        ((StreamCallback)this.extra).closeListener(status, closeReason, trailers);
                     }
                  }
               }
            }
      }
   }

   public Attributes resolveAttributes() {
      // With no attributes put since the last resolve, the current Attributes object is returned
      // unchanged.
      if ((IdentityHashMap)this.extra == null) {
         return (Attributes)this.target;
      } else {
         Iterator entries = ((Attributes)this.target).data.entrySet().iterator();

         while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            // Keys that were put win over the same keys in the base set. For example, base {A:1,
            // B:2} with a put of A:9 resolves to {A:9, B:2}.
            if (!((IdentityHashMap)this.extra).containsKey(entry.getKey())) {
               ((IdentityHashMap)this.extra).put((MetadataKey)entry.getKey(), entry.getValue());
            }
         }

         this.target = new Attributes((IdentityHashMap)this.extra);
         // The merged map now belongs to the new Attributes. Clearing extra makes the next
         // putAttribute start a fresh map instead of changing the one just used.
         this.extra = null;
         return (Attributes)this.target;
      }
   }

   // writes the remaining fields whose number is below the given one
   public void writeUntil(int number, CodedOutput output) {
      while (true) {
         Map.Entry next = (Map.Entry)this.extra;
         // The entry that stops the loop stays in extra, so a later call with a higher limit
         // starts from it. An empty set, with extra null, writes nothing.
         if (next == null || ((FieldDescriptor)next.getKey()).number >= number) {
            return;
         }

         FieldDescriptor descriptor = (FieldDescriptor)((Map.Entry)this.extra).getKey();
         Object value = ((Map.Entry)this.extra).getValue();
         FieldSet defaultSet = FieldSet.empty;
         FieldType type = descriptor.type;
         boolean repeated = descriptor.repeated;
         int fieldNumber = descriptor.number;
         if (repeated) {
            for (Object element : (List)value) {
               // Group elements are written between tags of wire types 3 and 4, the protobuf
               // start-group and end-group markers. Every other type is written under its own wire
               // type.
               if (type == FieldType.GROUP) {
                  Message message = (Message)element;
                  output.writeTag(fieldNumber, 3);
                  message.writeTo(output);
                  output.writeTag(fieldNumber, 4);
                  continue;
               }

               output.writeTag(fieldNumber, type.wireType);
               FieldSet.writeElement(output, type, element);
            }
         } else if (type == FieldType.GROUP) {
            Message message = (Message)value;
            output.writeTag(fieldNumber, 3);
            message.writeTo(output);
            output.writeTag(fieldNumber, 4);
         } else {
            output.writeTag(fieldNumber, type.wireType);
            FieldSet.writeElement(output, type, value);
         }

         Iterator iterator = (Iterator)this.target;
         // Moves to the next entry, or leaves extra null once the iterator is used up, which ends
         // every later call at once.
         if (iterator.hasNext()) {
            this.extra = (Map.Entry)iterator.next();
            continue;
         }

         this.extra = null;
      }
   }

   public TaggedHandler(int k, Object obj, Object obj2, boolean b) {
      // The order is the reverse of the (Object, int, Object) constructor: the first object goes
      // to extra and the second to target.
      this.kind = k;
      this.extra = obj;
      this.target = obj2;
   }

   public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
      // DecodeListener receives the requested width, height and options for the decode.
      Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeListener(width, height, options));
      // Any drawable that is not an AnimatedImageDrawable fails the decode with an IOException
      // naming the drawable.
      if (!(drawable instanceof AnimatedImageDrawable)) {
         throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
      } else {
         return new AnimatedDrawableResource((AnimatedImageDrawable)drawable, 1);
      }
   }

   @Override
   public void setHeaderCallback(Headers headers) {
      ((ClientStream)this.target).setHeaderCallback(headers);
   }

   public TaggedHandler(Object obj, int k, Object obj2) {
      this.kind = k;
      this.target = obj;
      this.extra = obj2;
   }

   public TaggedHandler(Object obj, int k) {
      this.kind = k;
      this.target = obj;
   }

   public void cancelTimer() {
      TimerTask timer = (TimerTask)this.target;
      // The flag is set before the future is cancelled, and cancel(false) does not interrupt a run
      // already in progress.
      timer.cancelled = true;
      ((ScheduledFuture)this.extra).cancel(false);
   }

   public TaggedHandler(ErrorStatus status, Object unfetchedCallback) {
      this.kind = 19;
      // kind 19: status must be non-null, and the second value is stored as given.
      Checks.requireNonNull(status, "status");
      this.target = status;
      this.extra = unfetchedCallback;
   }

   public TaggedHandler(Level level) {
      this.kind = 25;
      // kind 25: the Logger is named after ConnectionContext, and together with the level it feeds
      // isDebugEnabled and every log method.
      Logger logger = Logger.getLogger(ConnectionContext.class.getName());
      Checks.requireNonNull(level, "level");
      this.extra = level;
      Checks.requireNonNull(logger, "logger");
      this.target = logger;
   }

   public TaggedHandler(RequestBuilder builder) {
      this.kind = 26;
      this.target = builder.url;
      // kind 26: the URL is kept for toString. Calling getClass on the reporter throws a
      // NullPointerException when it is null, before the MultiAdapter is built.
      Reporter reporter = builder.reporter;
      reporter.getClass();
      this.extra = new MultiAdapter(reporter);
   }

   public TaggedHandler(EditText text, boolean z) {
      this.kind = 6;
      this.target = text;
      TextWatcherAdapter watcher = new TextWatcherAdapter(text, z);
      this.extra = watcher;
      // kind 6: the watcher is added to the text before the editable factory is replaced.
      text.addTextChangedListener(watcher);
      // The shared factory is created once. It is checked again under the lock so that two threads
      // that both saw null do not each create one.
      if (LayoutWatcher.instance == null) {
         Object lock = LayoutWatcher.lock;
         synchronized (lock) {
            if (LayoutWatcher.instance == null) {
               LayoutWatcher editableFactory = new LayoutWatcher();

               try {
                  // The class is only looked up, not initialized, and a failure leaves
                  // watcherClass unset without stopping setup.
                  LayoutWatcher.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, LayoutWatcher.class.getClassLoader());
               } catch (Throwable ignored) {
                  // the watcher class is optional
               }

               LayoutWatcher.instance = editableFactory;
            }
         }
      }

      text.setEditableFactory(LayoutWatcher.instance);
   }

   public TaggedHandler(Object obj) {
      this.kind = 29;
      this.target = obj;
      Thread current = Thread.currentThread();
      // kind 29: keeps the thread that built this handler, next to the object in target.
      this.extra = current;
   }

   public TaggedHandler(RequestFactory requestFactory) {
      this.kind = 14;
      // kind 14: starts with an empty lifecycle-to-manager map for getRequestManager, with the
      // factory kept in extra.
      this.target = new HashMap();
      this.extra = requestFactory;
   }

   public TaggedHandler(TimerTask timer, ScheduledFuture timerTaskFuture) {
      this.kind = 20;
      this.target = timer;
      // kind 20: the future must be non-null, and cancelTimer later cancels it.
      Checks.requireNonNull(timerTaskFuture, "future");
      this.extra = timerTaskFuture;
   }

   public TaggedHandler(FieldSetBuilder builder) {
      this.kind = 7;
      FieldSet mapFieldSet = builder.fieldSet;
      mapFieldSet.getClass();
      // kind 7: the first entry is read ahead into extra. With no fields, extra stays null and
      // writeUntil writes nothing.
      Iterator iterator = ((EntrySetWrapper)mapFieldSet.fields.entrySet()).iterator();
      this.target = iterator;
      if (iterator.hasNext()) {
         Map.Entry first = (Map.Entry)iterator.next();
         this.extra = first;
      }
   }

   public TaggedHandler(ViewPager viewPager) {
      this.kind = 0;
      this.extra = viewPager;
      // kind 0: one Rect is reused across every inset pass instead of allocating a new one each
      // time.
      this.target = new Rect();
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat rootInsets) {
      WindowInsetsCompat applied = ViewCompat.l(v, rootInsets);
      // When the check on the applied insets returns true, they are returned unchanged and the
      // children are not visited.
      if (applied.a.o()) {
         return applied;
      } else {
         // The four values read from the applied insets become the starting left, top, right and
         // bottom. With no children, the rebuilt insets keep exactly these values.
         int inset = applied.b();
         ((Rect)this.target).left = inset;
         inset = applied.d();
         ((Rect)this.target).top = inset;
         inset = applied.c();
         ((Rect)this.target).right = inset;
         inset = applied.a();
         ((Rect)this.target).bottom = inset;
         ViewPager pager = (ViewPager)this.extra;
         int childCount = pager.getChildCount();

         // keep the smallest inset that any child reports on each side
         for (int i = 0; i < childCount; i++) {
            // Each child is given the same applied insets, not the ones reduced so far. For
            // example, a parent left of 24 with children reporting 24 and 0 ends with left 0.
            WindowInsetsCompat childInsets = ViewCompat.c(pager.getChildAt(i), applied);
            int value = childInsets.b();
            value = Math.min(value, ((Rect)this.target).left);
            ((Rect)this.target).left = value;
            value = childInsets.d();
            value = Math.min(value, ((Rect)this.target).top);
            ((Rect)this.target).top = value;
            value = childInsets.c();
            value = Math.min(value, ((Rect)this.target).right);
            ((Rect)this.target).right = value;
            value = childInsets.a();
            value = Math.min(value, ((Rect)this.target).bottom);
            ((Rect)this.target).bottom = value;
         }

         int left = ((Rect)this.target).left;
         int top = ((Rect)this.target).top;
         int right = ((Rect)this.target).right;
         int bottom = ((Rect)this.target).bottom;
         // The result is built from the applied insets with only the four side values replaced by
         // the smallest ones found.
         WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(applied);
         Insets insets = Insets.of(left, top, right, bottom);
         InsetsBuilderImpl impl = builder.a;
         impl.setInsets(insets);
         return impl.build();
      }
   }
}
