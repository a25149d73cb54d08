/*
 * Wraps one target object and a fixed int kind, and exposes that pair through many callback and
 * listener interfaces so a single class can be handed to unrelated APIs. Each constructor either
 * stores a caller-supplied target with its kind or builds the target itself: a stack, guard,
 * pattern cache, latch, string array, audio attributes, click handler or validated key copies.
 * Methods such as onSuccess, onDownstreamFailure, attachCompleter and toString switch on kind,
 * while most others cast target straight to the one type they need. Calling a method on an
 * instance built for another kind therefore fails with ClassCastException. The largest bodies
 * (startElement, parseIntegerElement, parseBlockData) all update one shared MatroskaState held as
 * target.
 */
package app.dispatch3;

import app.collections.CollectionPlusUtils;
import app.collections.CollectionSizeUtils;

import actions.IndexedAction;

import bytestring.ByteString;
import bytestring.RopeByteString;

import capture.Channel;
import capture.ListFormatter;
import capture.Stream;

import cards.CardBrand;

import channel.InsetsListener;
import channel.ManagedChannelImpl;

import concurrent.CancellableFuture;

import crypto.ByteArrayCopies;
import crypto.KeyParams;

import encoding.UrlEncoder;

import extractor.ExtractorInput;
import extractor.SampleData;
import extractor.SeekMap;

import functions.Mapper;

import futures.ChainHolder;
import futures.Completion;
import futures.CompletionListener;
import app.concurrent.Futures;
import app.concurrent.ReusableHolder;

import headers.StringList;

import helpers.ExceptionMapper;

import lifecycle.Lifecycle;

import listeners.Callback;
import listeners.Listener;
import listeners.Observer;

import matroska.MatroskaState;
import matroska.TrackInfo;
import matroska.VarintReader;

import media.Assertions;
import media.ParsableByteArray;
import media.UnsignedInteger;
import media.Util;

import mediacommon.Api29;
import mediacommon.Api32;
import mediacommon.AudioConfig;
import mediacommon.Codes;

import numbers.TextValue;

import processing.Holder;
import processing.Processor;
import processing.SurfaceOutput;

import regex.cache.PatternCache;

import results.ResultCallback;

import rpc.Headers;

import search.StringSearch;

import sinks.Sink;

import tagging.Tagged;

import tasks.PairedTask;

import text.Strings;

import tracing.PerfTrace;

import transport.ClientStream;
import transport.TransportState;

import values.DefaultValueProvider;
import values.EmptyValueSource;
import values.Guard;
import values.ValueSource;

import android.content.Context;
import android.media.AudioAttributes;
import android.util.SparseArray;
import android.view.View;

import androidx.camera.core.ProcessingException;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.ParserException;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.stripe.android.model.AccountRange;
import com.stripe.android.view.CardNumberEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

/**
 * A single instance answers many interfaces, but only the methods that match its kind and target
 * type do useful work; the rest either fall into a default branch or throw on the cast.
 */
public final class MultiAdapter implements CompletionListener, Sink, Listener, Observer, Callback, DefaultValueProvider, Tagged, CallbackToFutureAdapter.Resolver, Completion, StringSearch, ResultCallback, InsetsListener, Lifecycle {

    /**
     * Fixed at construction. The Context constructor sets 0, the key constructor 13, the
     * StringList constructor 25 and the AudioConfig constructor 28; the int and (Object, int)
     * constructors take it from the caller. Switches below give special handling to 3, 4, 6, 7,
     * 15, 17 and 25.
     */
    public final int kind;

    /**
     * Checks run in a fixed order: null params, then any null key, then the key count against
     * params.keyCount, then each key length against params.keyLength. For example, with keyCount 2
     * and keyLength 32, only exactly two non-null 32-byte arrays get through. A null element
     * throws NullPointerException even when the count is also wrong, and a null publicKeys array
     * throws at publicKeys.length.
     */
    public MultiAdapter(KeyParams params, byte[][] publicKeys) {
        kind = 13;
        if (params == null) {
            throw new NullPointerException("params == null");
        }
        for (int i = 0; i < publicKeys.length; i++) {
            if (publicKeys[i] == null) {
                throw new NullPointerException("publicKey byte array == null");
            }
        }
        if (publicKeys.length != params.keyCount) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        // Lengths are checked only after the count matches, so a wrong count is reported before
        // any per-key format problem.
        for (int i = 0; i < publicKeys.length; i++) {
            if (publicKeys[i].length != params.keyLength) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
        }
        // target is assigned only once every check has passed; it holds whatever
        // ByteArrayCopies.copyOf returns, not the caller's outer array.
        this.target = ByteArrayCopies.copyOf(publicKeys);
    }

    /**
     * Lazily creates one shared instance through the Context constructor, giving it the
     * application context rather than the caller's context. The static synchronized method and the
     * inner block both lock MultiAdapter.class, so the inner block simply re-enters the same
     * monitor. Later calls return the existing instance and ignore their context argument.
     */
    public static synchronized MultiAdapter getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        synchronized (MultiAdapter.class) {
            if (instance == null) {
                instance = new MultiAdapter(applicationContext);
            }
        }
        return instance;
    }

    private final void ignoreFailure(Throwable throwable) {}

    /**
     * Picks a reaction by kind. Kind 3 closes a Stream and kind 4 closes a Channel. Kind 6 does
     * nothing. Kind 17 hands the throwable to the completer. Every other kind only logs it.
     * Anything thrown by close or setException goes through rethrow, so checked exceptions escape
     * without being declared.
     */
    @Override
    public void onDownstreamFailure(Throwable throwable) {
        try {
            switch (kind) {
                case 3: {
                    ((Stream) target).close();
                    return;
                }
                case 4: {
                    ((Channel) target).close();
                    return;
                }
                case 6:
                    break;
                case 17: {
                    ((CallbackToFutureAdapter.Completer) target).setException(throwable);
                    break;
                }
                default: {
                    ExceptionMapper.logError("SurfaceProcessorNode", "Downstream node failed to provide Surface.", throwable);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the outer throw only satisfies the compiler's flow
            // analysis.
            throw rethrow(thrown);
        }
    }

    /**
     * getAndSet(null) takes the pending value and clears it in one step, under the
     * AtomicReference's own monitor. A null result means nothing is pending, so a repeat call
     * without a new value does nothing. applyValue runs only when the taken value differs from
     * currentValue.
     */
    public void checkPending() {
        ListFormatter formatter = (ListFormatter)target;
        AtomicReference atomicReference = formatter.pendingValue;
        synchronized (atomicReference) {
            Integer pending = (Integer)formatter.pendingValue.getAndSet(null);
            if (pending != null) {
                if (pending.intValue() != formatter.currentValue()) {
                    formatter.applyValue();
                }
            }
        }
    }

    /**
     * Builds the request path as "/" plus the stream's full method name. A non-null payload
     * switches the stream to GET and appends the URL-encoded payload as a query, for example
     * "/Svc/Call?" followed by the encoding. It then sends headers and path while holding the
     * transport state's lock. PerfTrace.startTask is balanced by touching PerfTrace.impl on both
     * the normal and the failing exit.
     */
    public void sendRequest(Headers headers, byte[] payload) {
        PerfTrace.startTask();
        try {
            Object methodName = ((ClientStream)target).method.fullMethodName;
            StringBuilder sb = new StringBuilder();
            sb.append("/");
            sb.append(methodName);
            String path = sb.toString();
            if (payload != null) {
                ((ClientStream)target).useGet = true;
                String encoded = UrlEncoder.DEFAULT.encode(payload);
                path = path + "?" + encoded;
            }
            Object lock = ((ClientStream)target).state.lock;
            synchronized (lock) {
                TransportState.send(((ClientStream)target).state, headers, path);
            }
        }
        catch (Throwable th) {
            // A failure while touching PerfTrace here is attached as suppressed, so the original
            // throwable is still the one rethrown.
            try {
                PerfTrace.impl.getClass();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        PerfTrace.impl.getClass();
    }

    /**
     * Holds this object's monitor and also the handler's ReentrantLock while it clears every entry
     * from handler.prefs. The finally block releases the lock even when edit, clear or apply
     * throws.
     */
    public synchronized void clearPreferences() {
        ClickHandler handler = (ClickHandler)target;
        ReentrantLock lock = handler.lock;
        lock.lock();
        try {
            handler.prefs.edit().clear().apply();
        }
        finally {
            lock.unlock();
        }
    }

    @Override
    public ValueSource getDefaultValue() {
        // Returns the same shared empty source on every call, whatever the kind.
        return EmptyValueSource.INSTANCE;
    }

    @Override
    public CancellableFuture apply(Object t) {
        // The mapper runs synchronously on the calling thread and its result is wrapped in an
        // already-completed future. An exception from the mapper propagates directly instead of
        // failing the returned future.
        return Futures.immediateFuture(((Mapper)target).apply(t));
    }

    @Override
    public boolean slideOutView(View view) {
        // Returns false and leaves the view untouched unless the behavior allows the swipe
        // dismissal.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior)target;
        boolean canDismiss = behavior.canSwipeDismissView(view);
        boolean isRtl = false;
        if (canDismiss) {
            WeakHashMap viewMap = ViewCompat.a;
            // A layout direction of 1 is right-to-left.
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            }

            // Moves left by the full width when n0 is 0 in RTL or 1 in LTR, and moves right
            // otherwise. Example: width 300, n0 0, LTR gives an offset of +300. The view then goes
            // fully transparent and the method reports true.
            int direction = behavior.n0;
            view.offsetLeftAndRight((((direction == 0) && (isRtl)) || (((direction == 1) && (!isRtl)))) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public void onCardBrandsChanged(ArrayList possibleAccountRanges) {
        // Every possible account range contributes its brand to a list, and the list is reduced
        // with distinct. The main brand is the singleOrNull result, falling back to
        // CardBrand.Unknown when that returns null. Only when W0 is set does it also set the
        // implicit brand, from firstOrNull (again falling back to Unknown), and the whole brand
        // list.
        CardNumberEditText cardNumberEditText = (CardNumberEditText)target;
        CardNumberEditText.f(cardNumberEditText);
        // collectionSizeOrDefault only sizes the list's initial capacity, with 10 as the fallback;
        // the list still grows to hold every brand.
        ArrayList card_brands = new ArrayList(CollectionSizeUtils.collectionSizeOrDefault(possibleAccountRanges, 10));
        Iterator accountRange = possibleAccountRanges.iterator();
        while (accountRange.hasNext()) {
            Object next = accountRange.next();
            card_brands.add(((AccountRange)next).Z.Y);
        }
        List cardBrands = CollectionPlusUtils.distinct(card_brands);
        CardBrand brand = (CardBrand)CollectionPlusUtils.singleOrNull(cardBrands);
        if (brand == null) {
            brand = CardBrand.Unknown;
        }
        cardNumberEditText.setCardBrand$payments_core_release(brand);
        if (cardNumberEditText.W0) {
            CardBrand brand2 = (CardBrand)CollectionPlusUtils.firstOrNull(cardBrands);
            if (brand2 == null) {
                brand2 = CardBrand.Unknown;
            }
            cardNumberEditText.setImplicitCardBrandForCbc$payments_core_release(brand2);
            cardNumberEditText.setPossibleCardBrands$payments_core_release(cardBrands);
        }
    }

    /**
     * Kind 15 stores the completer in a ChainHolder and every other kind stores it in a
     * ReusableHolder. Each path first passes checkArgument the condition that no completer is
     * stored yet, so a second attach hits a false condition. The returned string is only a label:
     * kind 15 formats the holder, the default path formats this adapter.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer resolver) {
        switch (kind) {
            case 15: {
                ChainHolder holder = (ChainHolder)target;
                ExceptionMapper.checkArgument(holder.result == null, "The result can only set once!");
                holder.result = resolver;
                Object[] formatArgs = new Object[] {holder};
                return String.format("FutureChain[%s]", formatArgs);
            }
            default: {
                ReusableHolder chain = (ReusableHolder)target;
                ExceptionMapper.checkArgument(chain.resolver == null, "The result can only set once!");
                chain.resolver = resolver;
                // Formatting this calls toString below, which for any kind other than 25 falls
                // back to Object.toString.
                Object[] formatArgs = new Object[] {this};
                String string = String.format("ListFuture[%s]", formatArgs);
                return string;
            }
        }
    }

    /**
     * Releases the latch. With the latch of count 1 built by the int constructor, the first of
     * cancel, failure or kind-7 success wakes any waiter.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch)target).countDown();
    }

    /**
     * The exception itself is dropped; a waiter only learns that the latch was released.
     */
    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch)target).countDown();
    }

    /**
     * Kinds 3 and 4 ignore the result. Kind 6 runs a Runnable target, kind 7 counts down a latch,
     * and kind 17 completes a completer. Every other kind treats the result as a SurfaceOutput
     * that must go to a processor.
     */
    @Override
    public void onSuccess(Object object) {
        switch (kind) {
            case 3: {
                Void result = (Void) object;
                return;
            }
            case 4: {
                Void result = (Void) object;
                return;
            }
            case 6: {
                Void result = (Void) object;
                ((Runnable) target).run();
                return;
            }
            case 7: {
                ((CountDownLatch)target).countDown();
                return;
            }
            case 17: {
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) target;
                try {
                    // If set throws, the same completer is failed with that throwable instead, so
                    // the future still completes.
                    completer.set(object);
                } catch (Throwable throwable) {
                    completer.setException(throwable);
                }
                return;
            }
            default: {
                SurfaceOutput surfaceOutput = (SurfaceOutput) object;
                // A null output throws at once, before the processor is even looked up.
                if (surfaceOutput == null) {
                    throw new NullPointerException();
                }
                try {
                    // Keeps the checked ProcessingException catch below legal.
                    if (false) {
                        throw (ProcessingException) null;
                    }
                    Processor surfaceProcessor = (Processor)((Holder)target).processor;
                    // Once the processor is released, the output is closed instead of being handed
                    // over, so it is not left open.
                    if (surfaceProcessor.released.get()) {
                        surfaceOutput.close();
                    } else {
                        // The output is passed both to the PairedTask and to the IndexedAction
                        // given to executeSafely as its second argument.
                        surfaceProcessor.executeSafely(new PairedTask(surfaceProcessor, 25, surfaceOutput), new IndexedAction(surfaceOutput, 16));
                    }
                }
                catch (ProcessingException processingException) {
                    // On ProcessingException the failure is only logged as a warning; the output
                    // is not closed on this path.
                    ExceptionMapper.logWarning("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", processingException);
                }
                return;
            }
        }
    }

    /**
     * Handles a binary element whose content is contentSize bytes on input. Depending on id, it
     * reads the bytes into a track or state field, skips them, or drives the block state machine
     * for ids 161 and 163. For 165 it reads nothing unless blockState is 2. Any other id throws
     * ParserException.
     */
    public void parseBlockData(int id, int contentSize, ExtractorInput input) throws ParserException {
        MatroskaState matroskaState = (MatroskaState)target;
        SparseArray tracks = matroskaState.tracks;
        // Counts header bytes already held in scratch. The laced paths read the first 4 (two
        // timecode bytes, flags, count) before using it, so it starts as the index of the first
        // lace size byte.
        int headerSize = 4;
        if(id != 161 && id != 163) {
            if(id != 165) {
                if(id != 16877) {
                    if(id != 16981) {
                        if(id != 18402) {
                            if(id != 21419) {
                                if(id != 25506) {
                                    if(id != 30322) {
                                        throw ParserException.a(null, "Unexpected id: " + id);
                                    }

                                    // assertInTrackEntry runs before currentTrack is touched; the
                                    // fresh array is stored on the track and then filled in place.
                                    matroskaState.assertInTrackEntry(id);
                                    byte[] projectionData = new byte[contentSize];
                                    matroskaState.currentTrack.projectionData = projectionData;
                                    input.readFully(projectionData, 0, contentSize, false);
                                } else {
                                    matroskaState.assertInTrackEntry(id);
                                    byte[] codecPrivate = new byte[contentSize];
                                    matroskaState.currentTrack.codecPrivate = codecPrivate;
                                    input.readFully(codecPrivate, 0, contentSize, false);
                                }
                            } else {
                                // A size of 0 to 4 is accepted. The bytes are right-aligned into a
                                // zero-filled 4-byte buffer and read as one big-endian unsigned
                                // int. Example: two bytes 0x01 0x02 become 00 00 01 02, so the id
                                // is 258.
                                if (contentSize < 0 || contentSize > 4) {
                                    throw ParserException.a(null, "SeekID size out of range: " + contentSize);
                                }
                                ParsableByteArray seekIdBytes = matroskaState.seekEntryIdBytes;
                                Arrays.fill(seekIdBytes.data, (byte)0);
                                input.readFully(seekIdBytes.data, 4 - contentSize, contentSize, false);
                                seekIdBytes.setPosition(0);
                                int intValue = (int)seekIdBytes.readUnsignedInt();
                                matroskaState.seekEntryId = intValue;
                            }
                        } else {
                            // The key bytes are consumed before assertInTrackEntry, so the input
                            // has already advanced even if that check throws.
                            byte[] keyId = new byte[contentSize];
                            input.readFully(keyId, 0, contentSize, false);
                            matroskaState.assertInTrackEntry(id);
                            SampleData cryptoData = new SampleData(1, keyId, 0, 0);
                            TrackInfo track = matroskaState.currentTrack;
                            track.cryptoData = cryptoData;
                        }
                    } else {
                        matroskaState.assertInTrackEntry(id);
                        byte[] strippedBytes = new byte[contentSize];
                        TrackInfo track = matroskaState.currentTrack;
                        track.sampleStrippedBytes = strippedBytes;
                        input.readFully(strippedBytes, 0, contentSize, false);
                    }
                } else {
                    matroskaState.assertInTrackEntry(id);
                    TrackInfo track = matroskaState.currentTrack;
                    int addIdType = track.blockAddIdType;
                    // Extra data is kept only for the two listed addIdType values; any other type
                    // skips the bytes so the input stays aligned with the element.
                    if(addIdType != 1685485123 && addIdType != 1685480259) {
                        input.skipFully(contentSize);
                    } else {
                        byte[] extraData = new byte[contentSize];
                        track.blockAddIdExtraData = extraData;
                        input.readFully(extraData, 0, contentSize, false);
                    }
                }
            } else if(matroskaState.blockState == 2) {
                // Runs only while a block header is parsed (state 2). Data is kept only for
                // additional id 4 on a track whose codecId is "V_VP9"; reset resizes the shared
                // buffer to contentSize before it is filled.
                TrackInfo track = (TrackInfo)tracks.get(matroskaState.blockTrackNumber);
                if(matroskaState.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    ParsableByteArray additionalData = matroskaState.blockAdditionalData;
                    additionalData.reset(contentSize);
                    input.readFully(additionalData.data, 0, contentSize, false);
                } else {
                    input.skipFully(contentSize);
                }
            }
        } else {
            // Block state 0 means no header is read yet, 1 means the track number is read, 2 means
            // the header and lace sizes are parsed. The state survives between calls, so resumed
            // reads do not repeat finished steps.
            int state = matroskaState.blockState;
            ParsableByteArray scratch = matroskaState.scratch;

            if(state == 0) {
                VarintReader reader = matroskaState.varintReader;
                // lastLength records how many bytes the track number varint used; every size
                // computation below subtracts it from contentSize.
                matroskaState.blockTrackNumber = (int)reader.readUnsignedVarint(input, false, true, 8);
                matroskaState.blockTrackNumberLength = reader.lastLength;
                // The duration goes back to one above Long.MIN_VALUE, and stays there until a
                // duration element (id 155 in parseIntegerElement) supplies one.
                matroskaState.blockDurationUs = -9223372036854775807L;
                matroskaState.blockState = 1;
                scratch.reset(0);
            }
            // A track number with no entry in tracks jumps to the skip at the end of this method.
            TrackInfo trackInfo = (TrackInfo)tracks.get(matroskaState.blockTrackNumber);
            if (trackInfo != null) {
                // getClass throws NullPointerException when the track has no output attached.
                trackInfo.trackOutput.getClass();
                if(matroskaState.blockState == 1) {
                    // Fills scratch up to 3 bytes: two timecode bytes and a flags byte. Lacing is
                    // bits 1 and 2 of the flags, so flags 0x02 give 1, 0x04 give 2 and 0x06 give
                    // 3.
                    matroskaState.readScratch(input, 3);
                    int lacing = (scratch.data[2] & 6) >> 1;
                    if (lacing == 0) {
                        matroskaState.blockSampleCount = 1;
                        int[] sizes = matroskaState.blockSampleSizes;
                        // The array is reused when it is large enough; otherwise it is replaced by
                        // one of at least double the size, without copying, because every needed
                        // entry is rewritten.
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }

                        matroskaState.blockSampleSizes = sizes;
                        // Unlaced: one sample filling the rest of the content. Example:
                        // contentSize 100 with a 1-byte track number gives 100 - 1 - 3 = 96.
                        sizes[0] = contentSize - matroskaState.blockTrackNumberLength - 3;
                    } else {
                        matroskaState.readScratch(input, 4);
                        // The count byte stores the count minus one, so values 0 to 255 mean 1 to
                        // 256 samples.
                        int sampleCount = (scratch.data[3] & 255) + 1;
                        matroskaState.blockSampleCount = sampleCount;
                        int[] sizes = matroskaState.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[sampleCount];
                        } else if (sizes.length < sampleCount) {
                            sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                        }

                        matroskaState.blockSampleSizes = sizes;
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Lacing 1: each size except the last is a run of bytes summed
                                // until a byte other than 255 ends it. Example: bytes 255, 10 give
                                // 265.
                                int sampleIndex = 0;
                                int totalSize = 0;
                                int lastIndex;
                                while (true) {
                                    lastIndex = matroskaState.blockSampleCount - 1;
                                    if (sampleIndex >= lastIndex) {
                                        break;
                                    }
                                    matroskaState.blockSampleSizes[sampleIndex] = 0;
                                    while (true) {
                                        // Each size byte is read into scratch one at a time, so
                                        // headerSize advances by one per byte consumed.
                                        int nextOffset = headerSize + 1;
                                        matroskaState.readScratch(input, nextOffset);
                                        int byteValue = scratch.data[headerSize] & 255;
                                        int sampleSize = matroskaState.blockSampleSizes[sampleIndex] += byteValue;
                                        if (byteValue != 255) {
                                            totalSize += sampleSize;
                                            sampleIndex++;
                                            headerSize = nextOffset;
                                            break;
                                        }
                                        headerSize = nextOffset;
                                    }
                                }

                                // The last sample takes the remainder. Example: contentSize 1000,
                                // 1-byte track number, 3 samples, size bytes 255, 10, 20:
                                // headerSize becomes 7, the first sizes are 265 and 20, and the
                                // last is 1000 - 1 - 7 - 285 = 707.
                                matroskaState.blockSampleSizes[lastIndex] = contentSize - matroskaState.blockTrackNumberLength - headerSize - totalSize;
                            } else {
                                if (lacing != 3) {
                                    throw ParserException.a(null, "Unexpected lacing value: " + lacing);
                                }

                                // Lacing 3: the first size is an unsigned varint, and each later
                                // one is a signed difference from the previous size.
                                int sampleIndex = 0;
                                int totalSize = 0;
                                int lastIndex;
                                while (true) {
                                    lastIndex = matroskaState.blockSampleCount - 1;
                                    if (sampleIndex >= lastIndex) {
                                        break;
                                    }
                                    matroskaState.blockSampleSizes[sampleIndex] = 0;
                                    int readOffset = headerSize + 1;
                                    matroskaState.readScratch(input, readOffset);
                                    // A zero first byte has no marker bit, so its length cannot be
                                    // found.
                                    if (scratch.data[headerSize] == 0) {
                                        throw ParserException.a(null, "No valid varint length mask found");
                                    }

                                    int lengthBits = 0;
                                    long varint;
                                    while (true) {
                                        if (lengthBits >= 8) {
                                            varint = 0L;
                                            headerSize = readOffset;
                                            break;
                                        }

                                        // Shift binds looser than subtraction, so this is 1 << (7
                                        // - lengthBits): it scans from the top bit down for the
                                        // marker, and the marker's position gives the count of
                                        // extra bytes.
                                        int mask = 1 << 7 - lengthBits;
                                        if ((scratch.data[headerSize] & mask) == 0) {
                                            lengthBits++;
                                            continue;
                                        }

                                        int end = readOffset + lengthBits;
                                        matroskaState.readScratch(input, end);
                                        // The marker bit is cleared from the first byte, and the
                                        // extra bytes are appended big-endian.
                                        varint = scratch.data[headerSize] & 255 & ~mask;
                                        for (; readOffset < end; readOffset++) {
                                            varint = varint << 8 | scratch.data[readOffset] & 255;
                                        }

                                        if (sampleIndex > 0) {
                                            // Later sizes subtract a bias of 2^(7*lengthBits+6) -
                                            // 1 to make them signed. Example: the single byte 0x9F
                                            // gives 31, minus 63, so -32.
                                            varint -= (1L << lengthBits * 7 + 6) - 1L;
                                        }

                                        headerSize = end;
                                        break;
                                    }

                                    // Checked before the cast so an out-of-range value cannot wrap
                                    // silently to a wrong int.
                                    if (varint < -2147483648L || varint > 2147483647L) {
                                        throw ParserException.a(null, "EBML lacing sample size out of range.");
                                    }

                                    int sampleSize = (int)varint;
                                    int[] sampleSizes = matroskaState.blockSampleSizes;
                                    if (sampleIndex != 0) {
                                        // The difference is applied to the previous sample's size.
                                        // Example: a previous size 100 and a difference -32 give
                                        // 68.
                                        sampleSize += sampleSizes[sampleIndex - 1];
                                    }

                                    sampleSizes[sampleIndex] = sampleSize;
                                    totalSize += sampleSize;
                                    sampleIndex++;
                                }

                                matroskaState.blockSampleSizes[lastIndex] = contentSize - matroskaState.blockTrackNumberLength - headerSize - totalSize;
                            }
                        } else {
                            // Lacing 2: an equal split with integer division. Example: contentSize
                            // 1000, 1-byte track number, 3 samples gives 995 / 3 = 331 each, and
                            // the remaining 2 bytes are not assigned.
                            int lacedSize = contentSize - matroskaState.blockTrackNumberLength - 4;
                            int count = matroskaState.blockSampleCount;
                            Arrays.fill(sizes, 0, count, lacedSize / count);
                        }
                    }

                    byte[] data = scratch.data;
                    // data[0] is a signed byte, so shifting it keeps its sign and the timecode is
                    // a signed 16-bit value. Example: bytes 0xFF, 0xFE give -256 | 254 = -2.
                    int highByte = data[0] << 8;
                    int relativeTimecode = data[1] & 255 | highByte;
                    long clusterTimecode = matroskaState.clusterTimecodeUs;
                    matroskaState.blockTimeUs = matroskaState.scaleTimecodeToUs(relativeTimecode) + clusterTimecode;
                    // Flag 1 is set when the track type is 2, or when a 163 block has the top bit
                    // of its flags byte set; otherwise it is 0.
                    matroskaState.blockFlags = trackInfo.type != 2 && (id != 163 || (scratch.data[2] & 128) != 128) ? 0 : 1;
                    matroskaState.blockState = 2;
                    matroskaState.blockSampleIndex = 0;
                }

                // For id 163 every sample is written and committed straight away. Sample i is
                // stamped at blockTimeUs plus i times defaultSampleDurationNs / 1000. Example:
                // 20,000,000 ns per sample puts sample 2 at +40,000 us. The state then returns to
                // 0.
                if(id == 163) {
                    while (true) {
                        int index = matroskaState.blockSampleIndex;
                        if (index >= matroskaState.blockSampleCount) {
                            break;
                        }

                        int n = matroskaState.writeSampleData(input, trackInfo, matroskaState.blockSampleSizes[index], false);
                        long blockTime = matroskaState.blockTimeUs;
                        matroskaState.commitSampleToOutput(trackInfo, matroskaState.blockSampleIndex * trackInfo.defaultSampleDurationNs / 1000 + blockTime, matroskaState.blockFlags, n, 0);
                        matroskaState.blockSampleIndex++;
                    }

                    matroskaState.blockState = 0;
                    return;
                }

                // For id 161 each sample is only written, with the last argument true, and the
                // returned size replaces the stored one; nothing is committed here and blockState
                // stays 2.
                while (true) {
                    int index = matroskaState.blockSampleIndex;
                    if (index >= matroskaState.blockSampleCount) {
                        return;
                    }

                    int[] sampleSizes = matroskaState.blockSampleSizes;
                    sampleSizes[index] = matroskaState.writeSampleData(input, trackInfo, sampleSizes[index], true);
                    matroskaState.blockSampleIndex++;
                }
            }

            // Skips what is left after the track number, so the input lines up with the next
            // element, and resets the state for the next block.
            input.skipFully(contentSize - matroskaState.blockTrackNumberLength);
            matroskaState.blockState = 0;
        }
    }

    /**
     * Balanced nodes are pushed onto the Stack target (the kind-8 int constructor), merging
     * smaller stack entries first according to the size bins in minLengthByDepth. A node that is
     * not balanced is split: a RopeByteString is pushed as its left then its right half, and any
     * other type throws IllegalArgumentException.
     */
    public void pushRope(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] minLengths = RopeByteString.minLengthByDepth;
            // A miss returns -(insertion point) - 1, and the next two steps turn that into
            // insertion point - 1: the index of the largest entry below size. Example: for a table
            // starting 1, 2, 3, 5, 8 and a size of 4, the bin is 2.
            int depthBin = Arrays.binarySearch(minLengths, size);
            if (depthBin < 0) {
                depthBin++;
                depthBin = -depthBin - 1;
            }

            int nextMinLength = minLengths[depthBin + 1];
            Stack stack = (Stack) target;
            // Merging happens only when the top entry is smaller than the next bin's minimum;
            // otherwise the node is pushed alone below.
            if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < nextMinLength) {
                int binStart = minLengths[depthBin];
                ByteString newTree = (ByteString) stack.pop();
                // Entries smaller than the node's own bin minimum are folded in from the left, so
                // the older, lower entries end up as left children.
                while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binStart) {
                    ByteString left = (ByteString) stack.pop();
                    newTree = new RopeByteString(left, newTree);
                }

                RopeByteString rope = new RopeByteString(newTree, byteString);
                while (!stack.isEmpty()) {
                    int[] lengths = RopeByteString.minLengthByDepth;
                    int bin = Arrays.binarySearch(lengths, rope.size());
                    if (bin < 0) {
                        bin++;
                        bin = -bin - 1;
                    }

                    // Moving to the next bin gives the minimum the top entry must reach to stay
                    // separate from the new rope.
                    bin++;
                    int limit = lengths[bin];
                    if (((ByteString) stack.peek()).size() >= limit) {
                        break;
                    }

                    ByteString left = (ByteString) stack.pop();
                    rope = new RopeByteString(left, rope);
                }

                stack.push(rope);
                return;
            }

            stack.push(byteString);
        } else {
            if (!(byteString instanceof RopeByteString)) {
                String className = String.valueOf(byteString.getClass());
                // 49 is the length of the fixed message prefix, so the builder is sized to hold
                // prefix and class name exactly.
                int capacity = className.length() + 49;
                String message = Strings.appendAll(new StringBuilder(capacity), "Has a new type of ByteString been created? Found ", className);
                throw new IllegalArgumentException(message);
            }

            RopeByteString rope = (RopeByteString) byteString;
            pushRope(rope.left);
            pushRope(rope.right);
        }
    }

    @Override
    public String toString() {
        // Kind 25 prints the string array as "name: value" lines, one pair per line. Example:
        // ["a","1","b","2"] gives "a: 1\nb: 2\n". An odd trailing element is dropped because
        // pairCount rounds down. Other kinds use Object.toString.
        switch (kind) {
            case 25: {
                StringBuilder builder = new StringBuilder();
                int pairCount = ((String[])target).length / 2;
                for(int pair = 0; pair < pairCount; ++pair) {
                    Object missing = null;
                    builder.append((pair * 2 >= 0 && pair * 2 < ((String[])target).length ? ((String[])target)[pair * 2] : null));
                    builder.append(": ");
                    builder.append((pair * 2 + 1 >= 0 && pair * 2 + 1 < ((String[])target).length ? ((String[])target)[pair * 2 + 1] : missing));
                    builder.append("\n");
                }

                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Ids 20529 and 20530 are checked first and must carry 0 and 1 respectively. Most other known
     * ids set a track or state field, usually after assertInTrackEntry. Version and algorithm ids
     * throw ParserException for unsupported values. Ids that match nothing are ignored.
     */
    public void parseIntegerElement(int id, long value) throws ParserException {
        MatroskaState matroskaState = (MatroskaState)target;
        matroskaState.getClass();
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.type = (int) value;
                        break;
                    case 136:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.flagDefault = value == 1L;
                        break;
                    case 155:
                        // Duration and cluster time pass through scaleTimecodeToUs; timecodeScale
                        // (id 2807729) is stored raw.
                        matroskaState.blockDurationUs = matroskaState.scaleTimecodeToUs(value);
                        break;
                    case 159:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.channelCount = (int) value;
                        break;
                    case 176:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.width = (int) value;
                        break;
                    case 179:
                        matroskaState.assertInCues(id);
                        matroskaState.cueTimesUs.add(matroskaState.scaleTimecodeToUs(value));
                        break;
                    case 186:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.height = (int) value;
                        break;
                    case 215:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.number = (int) value;
                        break;
                    case 231:
                        matroskaState.clusterTimecodeUs = matroskaState.scaleTimecodeToUs(value);
                        break;
                    case 238:
                        matroskaState.blockAdditionalId = (int) value;
                        break;
                    case 241:
                        // Only the first cluster position in a cue point is recorded. startElement
                        // clears the flag when it sees id 187.
                        if (!matroskaState.seenClusterPositionForCurrentCuePoint) {
                            matroskaState.assertInCues(id);
                            matroskaState.cueClusterPositions.add(value);
                            matroskaState.seenClusterPositionForCurrentCuePoint = true;
                        }
                        break;
                    case 251:
                        matroskaState.blockHasReferenceBlock = true;
                        break;
                    case 16871:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.blockAddIdType = (int) value;
                        break;
                    case 16980:
                        if (value != 3L) {
                            throw ParserException.a(null, "ContentCompAlgo " + value + " not supported");
                        }
                        break;
                    case 17029:
                        // Read versions 1 and 2 are both accepted.
                        if (value < 1L || value > 2L) {
                            throw ParserException.a(null, "DocTypeReadVersion " + value + " not supported");
                        }
                        break;
                    case 17143:
                        if (value != 1L) {
                            throw ParserException.a(null, "EBMLReadVersion " + value + " not supported");
                        }
                        break;
                    case 18401:
                        if (value != 5L) {
                            throw ParserException.a(null, "ContentEncAlgo " + value + " not supported");
                        }
                        break;
                    case 18408:
                        if (value != 1L) {
                            throw ParserException.a(null, "AESSettingsCipherMode " + value + " not supported");
                        }
                        break;
                    case 21420:
                        // Stored relative to the segment, so adding segmentContentPosition makes
                        // it an absolute position.
                        matroskaState.seekEntryPosition = value + matroskaState.segmentContentPosition;
                        break;
                    case 21432: {
                        int stereoMode = (int) value;
                        matroskaState.assertInTrackEntry(id);
                        // Stereo values map 0 to 0, 1 to 2, 3 to 1 and 15 to 3; any other value
                        // leaves the track's -1 default from startElement.
                        if (stereoMode != 0) {
                            if (stereoMode != 1) {
                                if (stereoMode != 3) {
                                    if (stereoMode != 15) {
                                        break;
                                    }
                                    matroskaState.currentTrack.stereoMode = 3;
                                    break;
                                }
                                matroskaState.currentTrack.stereoMode = 1;
                                break;
                            }
                            matroskaState.currentTrack.stereoMode = 2;
                            break;
                        }
                        matroskaState.currentTrack.stereoMode = 0;
                        break;
                    }
                    case 21680:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.displayWidth = (int) value;
                        break;
                    case 21682:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.displayUnit = (int) value;
                        break;
                    case 21690:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.displayHeight = (int) value;
                        break;
                    case 21930:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.flagForced = value == 1L;
                        break;
                    case 21938: {
                        matroskaState.assertInTrackEntry(id);
                        TrackInfo track = matroskaState.currentTrack;
                        track.hasColorInfo = true;
                        track.bitsPerChannel = (int) value;
                        break;
                    }
                    case 21998:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.maxBlockAdditionId = (int) value;
                        break;
                    case 22186:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.codecDelayNs = value;
                        break;
                    case 22203:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.seekPreRollNs = value;
                        break;
                    case 25188:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.audioBitDepth = (int) value;
                        break;
                    case 30114:
                        matroskaState.blockGroupDiscardPaddingNs = value;
                        break;
                    case 30321: {
                        matroskaState.assertInTrackEntry(id);
                        int projectionType = (int) value;
                        // Projection types 0 to 3 keep their value; any other value leaves the
                        // field unchanged.
                        if (projectionType != 0) {
                            if (projectionType != 1) {
                                if (projectionType != 2) {
                                    if (projectionType != 3) {
                                        break;
                                    }
                                    matroskaState.currentTrack.projectionType = 3;
                                    break;
                                }
                                matroskaState.currentTrack.projectionType = 2;
                                break;
                            }
                            matroskaState.currentTrack.projectionType = 1;
                            break;
                        }
                        matroskaState.currentTrack.projectionType = 0;
                        break;
                    }
                    case 2352003:
                        matroskaState.assertInTrackEntry(id);
                        matroskaState.currentTrack.defaultSampleDurationNs = (int) value;
                        break;
                    case 2807729:
                        matroskaState.timecodeScale = value;
                        break;
                    default:
                        // Ids that miss the outer switch reach this second one; anything it does
                        // not list is ignored as well.
                        switch (id) {
                            case 21945: {
                                matroskaState.assertInTrackEntry(id);
                                int range = (int) value;
                                // Ranges 1 and 2 swap (1 stores 2, 2 stores 1); other values leave
                                // the field unchanged.
                                if (range != 1) {
                                    if (range != 2) {
                                        break;
                                    }
                                    matroskaState.currentTrack.colorRange = 1;
                                    break;
                                }
                                matroskaState.currentTrack.colorRange = 2;
                                break;
                            }
                            case 21946: {
                                matroskaState.assertInTrackEntry(id);
                                int colorTransfer = Codes.mapColorTransfer((int) value);
                                // A mapped result of -1 leaves the field as it was; unlike 21947,
                                // this id does not set hasColorInfo.
                                if (colorTransfer != -1) {
                                    matroskaState.currentTrack.colorTransfer = colorTransfer;
                                }
                                break;
                            }
                            case 21947: {
                                matroskaState.assertInTrackEntry(id);
                                matroskaState.currentTrack.hasColorInfo = true;
                                // hasColorInfo is set before mapping, so it is true even when the
                                // mapped space is -1 and is not stored.
                                int colorSpace = Codes.mapColorSpace((int) value);
                                if (colorSpace != -1) {
                                    matroskaState.currentTrack.colorSpace = colorSpace;
                                }
                                break;
                            }
                            case 21948:
                                matroskaState.assertInTrackEntry(id);
                                matroskaState.currentTrack.maxContentLuminance = (int) value;
                                break;
                            case 21949:
                                matroskaState.assertInTrackEntry(id);
                                matroskaState.currentTrack.maxFrameAverageLuminance = (int) value;
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } else if (value != 1L) {
                throw ParserException.a(null, "ContentEncodingScope " + value + " not supported");
            }
        } else if (value != 0L) {
            throw ParserException.a(null, "ContentEncodingOrder " + value + " not supported");
        }
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        // Insets are kept only when the layout fits system windows, and null is stored otherwise.
        // Objects.equals copes with null on either side. On a change the layout records the new
        // insets, draws only when I0 is set and the top inset is above zero, and requests a new
        // layout. The insets are returned as received.
        AppBarLayout appBarLayout = (AppBarLayout)target;
        WeakHashMap viewMap = ViewCompat.a;
        WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if(!Objects.equals(appBarLayout.t0, newInsets)) {
            appBarLayout.t0 = newInsets;
            boolean hasInsetDrawable = appBarLayout.I0 != null && appBarLayout.getTopInset() > 0;
            appBarLayout.setWillNotDraw(!hasInsetDrawable);
            appBarLayout.requestLayout();
        }

        return insets;
    }

    public boolean matchesPattern(CharSequence charSequence, TextValue text) {
        String clause = text.value;
        // An empty clause returns false without asking the cache for a pattern.
        if(clause.length() == 0) {
            return false;
        }

        Matcher pattern = ((PatternCache) target).getPattern(clause).matcher(charSequence);
        // lookingAt is only a prefix check; the result is true only when matches confirms the
        // whole sequence matches.
        if (pattern.lookingAt()) {
            return pattern.matches();
        }

        return false;
    }

    /**
     * Acts on the start of an element by id; checkPrecondition on extractorOutput runs before any
     * id is looked at. Ids that match no branch do nothing.
     */
    public void startElement(long contentPosition, long contentSize, int id) throws ParserException {
        MatroskaState matroskaState = (MatroskaState)target;
        Assertions.checkPrecondition(matroskaState.extractorOutput);
        if(id != 160) {
            if(id != 174) {
                if(id != 187) {
                    if(id != 19899) {
                        if(id != 20533) {
                            if(id != 21968) {
                                if(id != 408125543) {
                                    if(id != 475249515) {
                                        // Only until a seek map has been sent: if cue seeking is
                                        // enabled and the cues position is known, it only sets
                                        // seekForCues; otherwise it sends a SeekMap with
                                        // durationUs and marks it sent, so later starts skip this.
                                        if(id == 524531317 && !matroskaState.sentSeekMap) {
                                            if(matroskaState.seekForCuesEnabled && matroskaState.cuesContentPosition != -1L) {
                                                matroskaState.seekForCues = true;
                                            } else {
                                                matroskaState.extractorOutput.seekMap(new SeekMap(matroskaState.durationUs));
                                                matroskaState.sentSeekMap = true;
                                            }
                                        }
                                    } else {
                                        // New lists mean cue times and cluster positions from any
                                        // earlier cues are not mixed in.
                                        matroskaState.cueTimesUs = new UnsignedInteger();
                                        matroskaState.cueClusterPositions = new UnsignedInteger();
                                    }
                                } else {
                                    long previousPosition = matroskaState.segmentContentPosition;
                                    // A repeat at the same content position is accepted; a
                                    // different position throws, so one state covers one segment.
                                    if(previousPosition != -1L && previousPosition != contentPosition) {
                                        throw ParserException.a(null, "Multiple Segment elements not supported");
                                    }
                                    matroskaState.segmentContentPosition = contentPosition;
                                    matroskaState.segmentContentSize = contentSize;
                                }
                            } else {
                                matroskaState.assertInTrackEntry(id);
                                TrackInfo track = matroskaState.currentTrack;
                                track.hasColorInfo = true;
                            }
                        } else {
                            matroskaState.assertInTrackEntry(id);
                            TrackInfo track = matroskaState.currentTrack;
                            track.hasContentEncryption = true;
                        }
                    } else {
                        matroskaState.seekEntryId = -1;
                        matroskaState.seekEntryPosition = -1L;
                    }
                } else {
                    matroskaState.seenClusterPositionForCurrentCuePoint = false;
                }
            } else {
                // Each new track starts from these defaults, with -1 meaning "not set" for most
                // fields, before integer and binary elements fill it in. It replaces currentTrack
                // outright.
                TrackInfo track = new TrackInfo();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0f;
                track.projectionPosePitch = 0.0f;
                track.projectionPoseRoll = 0.0f;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = (-1.0f);
                track.primaryRChromaticityY = (-1.0f);
                track.primaryGChromaticityX = (-1.0f);
                track.primaryGChromaticityY = (-1.0f);
                track.primaryBChromaticityX = (-1.0f);
                track.primaryBChromaticityY = (-1.0f);
                track.whitePointChromaticityX = (-1.0f);
                track.whitePointChromaticityY = (-1.0f);
                track.maxMasteringLuminance = (-1.0f);
                track.minMasteringLuminance = (-1.0f);
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                matroskaState.currentTrack = track;
            }
        } else {
            // Clears the reference-block flag and discard padding that parseIntegerElement sets,
            // so they never carry over from the previous group.
            matroskaState.blockHasReferenceBlock = false;
            matroskaState.blockGroupDiscardPaddingNs = 0L;
        }
    }

    public void setEnabledState(boolean inUse) {
        ManagedChannelImpl managedChannelImpl = (ManagedChannelImpl)target;
        // Marks the channel's inUseObject as in use or not through inUseState.
        managedChannelImpl.inUseState.updateObjectInUse(managedChannelImpl.inUseObject, inUse);
    }

    public MultiAdapter(Context context) {
        // Kind 0 wraps a ClickHandler built from the context; beginInit and endInit are called in
        // that order before the constructor returns.
        kind = 0;
        target = ClickHandler.from(context);
        ((ClickHandler) target).beginInit();
        ((ClickHandler) target).endInit();
    }

    public static Method cachedMethod = null;
    /**
     * The shared instance set by getInstance; it is only assigned while the MultiAdapter.class
     * monitor is held.
     */
    public static MultiAdapter instance;
    /**
     * The wrapped object; its real type depends on kind, and every method casts it to the type it
     * expects.
     */
    public final Object target;

    /**
     * Kind 8 builds the Stack used by pushRope, kind 9 a Guard over a new private lock object, and
     * kind 29 the PatternCache used by matchesPattern. Every other kind gets a CountDownLatch of
     * count 1 for the completion callbacks.
     */
    public MultiAdapter(int i) {
        this.kind = i;

        switch (i) {
            case 8:
                this.target = new Stack();
                return;
            case 9: {
                Object lock = new Object();
                this.target = new Guard(lock);
                return;
            }
            case 29:
                this.target = new PatternCache(100);
                return;
            default:
                this.target = new CountDownLatch(1);
        }
    }

    public MultiAdapter(StringList stringList) {
        this.kind = 25;
        // Takes a snapshot array for toString, so later changes to stringList.values do not appear
        // in it.
        this.target = stringList.values.toArray(new String[stringList.values.size()]);
    }

    public MultiAdapter(AudioConfig config) {
        // Kind 28 holds built AudioAttributes with content type 0, flags 0 and usage 1, plus extra
        // settings on SDK 29 and above and on SDK 32 and above. config is only null-checked
        // through getClass.
        this.kind = 28;
        AudioAttributes.Builder builder0 = new AudioAttributes.Builder();
        config.getClass();
        AudioAttributes.Builder builder1 = builder0.setContentType(0).setFlags(0).setUsage(1);
        if(Util.SDK_INT >= 29) {
            Api29.configure(builder1, 1);
        }

        if(Util.SDK_INT >= 32) {
            Api32.configure(builder1, 0);
        }

        this.target = builder1.build();
    }

    public MultiAdapter(Object obj, int i) {
        // The caller must pick a kind that matches the target's type, since methods cast target
        // according to kind.
        this.kind = i;
        this.target = obj;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast does nothing at run time and the original throwable
        // leaves as it is, with no checked-exception declaration required at the call site.
        throw (T) thrown;
    }
}
