/*
 * Robolectric unit tests for the app's image and utility parts: ColorMatrixTarget's filtering,
 * squaring and animation handling, ClearingTarget's shared request, GlideConfiguration's decode
 * format, DetachingRecyclerView's cleanup on detach, ObjectPool's slot assignment and recycling,
 * FlagUtil, and InterstitialHelperBase's audio broadcast receiver. The fake Photo drawable and
 * Pool record the calls made on them, so each test asserts on those records directly.
 */
package com.mivorio.dev518376.app501032;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A GlideDrawable as Glide hands one over. */
    static class Photo extends GlideDrawable {
        /**
         * Fixed size and animation flag chosen per test; filter, running and loops record the last
         * calls a target made.
         */
        final int width;
        final int height;
        final boolean animated;
        ColorFilter filter;
        boolean running;
        int loops;

        Photo(int width, int height, boolean animated) {
            this.width = width;
            this.height = height;
            this.animated = animated;
        }

        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
        @Override public boolean isAnimated() { return animated; }
        @Override public void setLoopCount(int loopCount) { loops = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
    }

    /**
     * The bounds set here are the view shape that the squaring rules test against.
     */
    private ImageView laidOut(int width, int height) {
        ImageView view = new ImageView(context);
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void colorMatrixTargetShowsResourcesAndHandedDrawablesFiltered() {
        ImageView view = laidOut(100, 104);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorMatrixTarget target = new ColorMatrixTarget(view, grey);

        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        ColorDrawable crossFade = new ColorDrawable(Color.RED);
        // setDrawable, which cross-fades use, must also apply the filter to what it shows.
        target.setDrawable(crossFade);
        assertSame(crossFade, view.getDrawable());
        assertNotNull(crossFade.getColorFilter());

        Photo photo = new Photo(50, 51, false);
        // A still 50x51 photo in a 100x104 view counts as near square, so it is wrapped in a
        // SquaringDrawable whose side is the view width, 100.
        target.onResourceReady(photo, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertEquals(100, view.getDrawable().getIntrinsicHeight());
        ColorFilter greyFilter = photo.filter;
        assertNotNull(greyFilter);
        // A shown resource is started with loop count -1, Glide's value for looping forever.
        assertTrue(photo.running);
        assertEquals(-1, photo.loops);

        // onStop and onStart pause and resume the animation of the shown drawable.
        target.onStop();
        assertFalse(photo.running);
        target.onStart();
        assertTrue(photo.running);
        // A new matrix replaces the filter on the drawable already shown.
        target.setColorMatrix(new ColorMatrix());
        assertNotSame(greyFilter, photo.filter);
    }

    @Test
    public void colorMatrixTargetSquaresOnlyStillNearSquareDrawablesInNearSquareViews() {
        Photo square = new Photo(50, 50, false);
        ImageView tall = laidOut(100, 150);
        // A 100x150 view is not near square, so the square photo is shown unwrapped and, with a
        // null matrix, gets no filter.
        new ColorMatrixTarget(tall, null).onResourceReady(square, null);
        assertSame(square, tall.getDrawable());
        assertNull(square.filter);

        Photo animated = new Photo(50, 50, true);
        ImageView view = laidOut(100, 100);
        // An animated drawable is never wrapped, even in a square view.
        new ColorMatrixTarget(view, null).onResourceReady(animated, null);
        assertSame(animated, view.getDrawable());
    }

    @Test
    public void clearingTargetsShareTheirRequestAndRefuseGetSize() {
        RequestHolder holder = new RequestHolder();
        ClearingTarget<Object> first = new ClearingTarget<>(holder);
        ClearingTarget<Object> second = new ClearingTarget<>(holder);
        // A Proxy returning null from every method serves as the Request; only its identity is
        // checked.
        Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(),
                new Class<?>[] { Request.class }, (proxy, method, args) -> null);
        first.setRequest(request);
        // Both targets use the one holder, so a request set through first is seen through second.
        assertSame(request, second.getRequest());
        try {
            // getSize must throw IllegalArgumentException instead of calling back with a size.
            second.getSize((width, height) -> { });
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void glideConfigurationDecodesArgb8888() {
        List<DecodeFormat> formats = new ArrayList<>();
        // The subclass records every setDecodeFormat call, so the test proves that applyOptions
        // asks for ARGB_8888 exactly once.
        GlideBuilder builder = new GlideBuilder(context) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat format) {
                formats.add(format);
                return super.setDecodeFormat(format);
            }
        };
        new GlideConfiguration().applyOptions(context, builder);
        assertEquals(List.of(DecodeFormat.PREFER_ARGB_8888), formats);
    }

    @Test
    public void detachedRecyclerDropsItsAdapterAndCells() {
        Gallery67308 gallery = Robolectric.buildActivity(Gallery67308.class).setup().get();
        GridView grid = gallery.findViewById(R.id.recycler);
        assertTrue(grid instanceof DetachingRecyclerView);
        // Removing the grid from its parent detaches it, which must drop both the adapter and
        // every child view.
        assertTrue(grid.getChildCount() > 0);
        ((ViewGroup) grid.getParent()).removeView(grid);
        assertNull(grid.getAdapter());
        assertEquals(0, grid.getChildCount());
    }

    /**
     * A StringBuilder pool that keeps every element handed to recycleElement, so tests can see
     * what was recycled and in what order.
     */
    static class Pool extends ObjectPool<StringBuilder> {
        final List<StringBuilder> recycled = new ArrayList<>();

        Pool() {
            super(4);
        }

        @Override protected StringBuilder createElement() { return new StringBuilder(); }
        @Override protected void recycleElement(StringBuilder element) { recycled.add(element); }
        @Override protected StringBuilder[] newArray(int size) { return new StringBuilder[size]; }
    }

    @Test
    public void objectPoolGivesEachIndexItsOwnElementWhenThereIsRoom() {
        Pool pool = new Pool();
        // With eight slots for eight indices, each index gets a distinct element, get repeats it,
        // and nothing is recycled.
        pool.ensureCapacity(8, 8);
        Set<StringBuilder> handedOut = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            handedOut.add(pool.get(i));
        }
        assertEquals(8, handedOut.size());
        assertSame(pool.get(3), pool.get(3));
        assertTrue(pool.recycled.isEmpty());
        // get works on a new pool before any ensureCapacity call.
        assertNotNull(new Pool().get(3));
    }

    @Test
    public void objectPoolSharesSlotsWhenShortAndRecyclesOneThatServedAnotherIndex() {
        Pool pool = new Pool();
        // With only two slots for ten indices, index 5 is handed the element that served index 1,
        // which is recycled on that switch.
        pool.ensureCapacity(2, 10);
        StringBuilder first = pool.get(1);
        assertSame(first, pool.get(1));
        assertTrue(pool.recycled.isEmpty());
        assertSame(first, pool.get(5));
        assertEquals(List.of(first), pool.recycled);
    }

    @Test
    public void objectPoolGrowsKeepingOwnedElementsInPlace() {
        Pool shared = new Pool();
        shared.ensureCapacity(2, 10);
        StringBuilder one = shared.get(1);
        StringBuilder six = shared.get(6);
        // Growing from two slots to six keeps the elements held for indices 1 and 6 in place, with
        // nothing recycled.
        shared.ensureCapacity(6, 10);
        assertSame(one, shared.get(1));
        assertSame(six, shared.get(6));
        assertTrue(shared.recycled.isEmpty());

        Pool uneven = new Pool();
        uneven.ensureCapacity(6, 100);
        StringBuilder zero = uneven.get(0);
        StringBuilder eight = uneven.get(8);
        // Growing from six slots to seven for 100 indices keeps index 8's element but recycles
        // index 0's.
        uneven.ensureCapacity(7, 100);
        assertSame(eight, uneven.get(8));
        assertEquals(List.of(zero), uneven.recycled);

        Pool owned = new Pool();
        owned.ensureCapacity(4, 4);
        StringBuilder two = owned.get(2);
        // A pool sized exactly to its indices keeps its elements when it grows.
        owned.ensureCapacity(6, 6);
        assertSame(two, owned.get(2));
    }

    @Test
    public void flagUtilReadsBitValue8() {
        // 12 is 8 plus 4, so bit value 8 is set; 4 lacks it.
        assertTrue(FlagUtil.hasFlag(12));
        assertFalse(FlagUtil.hasFlag(4));
    }

    @Test
    public void audioReceiverIgnoresPlaybackStatesItDoesNotWaitFor() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Statics are reset first because they keep their values between tests run in one JVM.
        InterstitialHelperBase.currentAudioItem = null;
        InterstitialHelperBase.awaitingAudioItem = false;
        // A Paused broadcast while nothing is awaited leaves the current item null.
        receiver.onReceive(context, new Intent("").putExtra("", "Paused"));
        assertNull(InterstitialHelperBase.currentAudioItem);

        InterstitialHelperBase.awaitingAudioItem = true;
        // A Playing broadcast that carries no AudioItem keeps the receiver waiting and sets no
        // item.
        receiver.onReceive(context, new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
        assertNull(InterstitialHelperBase.currentAudioItem);
    }
}
