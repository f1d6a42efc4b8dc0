/*
 * Runnable that performs one of seventeen UI steps on its target, picked by kind; the target's
 * type must match the kind or the cast throws. Kind 0 reposts itself every 500 ms in every case,
 * and kind 13 reposts itself each animation frame until its scroll stops. Kind 2 tolerates two
 * framework exceptions matched by exact message. The default branch slides a DrawerLayout drawer
 * out to within an offset of its edge.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.WeakHashMap;

import n.q1_2;

/** Runnable for posted UI tasks; the kind selects the task. */
public final class PostedUiTask implements Runnable {

    public final Object target;
    public final int kind;

    public PostedUiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Writing 0 into fpsErrorCount after a successful read resets the failure streak,
                // so the limit of 20 counts consecutive failures only.
                int finishedFrames = 0;
                MainActivity activity = (MainActivity) target;
                try {
                    float fps = MainActivity.readFps(activity);
                    activity.fpsErrorCount = finishedFrames;
                    android.widget.TextView textView = activity.fpsLabel;
                    if (textView != null) {
                        // A positive rate is shown rounded to whole frames, e.g. 59.6 becomes "60
                        // FPS"; zero or negative shows "wait...".
                        textView.setText(fps > 0.0f ? String.format("%.0f FPS", Arrays.copyOf(new Object[]{Float.valueOf(fps)}, 1)) : "wait...");
                    }
                    if (fps > 0.0f) {
                        activity.removeSplash();
                    }
                } catch (Throwable error) {
                    Log.e("MainActivity", "nativeGetFps error", error);
                    android.widget.TextView textView2 = activity.fpsLabel;
                    if (textView2 != null) {
                        textView2.setText("err");
                    }
                    int failures = activity.fpsErrorCount + 1;
                    activity.fpsErrorCount = failures;
                    // 20 failures at one poll per 500 ms is about 10 seconds; the count keeps
                    // rising, so every later failure also calls removeSplash.
                    if (failures >= 20) {
                        Log.w("MainActivity", "nativeGetFps failed " + failures + " times — forcing splash removal");
                        activity.removeSplash();
                    }
                }
                // Reposts after both the success and the error path, so the poll keeps running
                // until it is removed from fpsHandler.
                activity.fpsHandler.postDelayed(this, 500L);
                return;
            }
            case 1: {
                // Simulates a tap on the end icon; jumpDrawablesToCurrentState then skips the
                // pressed-state animation so the icon shows its final state at once.
                View endIconView = ((TextInputLayout) target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            case 2: {
                try {
                    // Only these two exception types with these exact messages are swallowed; any
                    // other exception, or the same type with another message, is rethrown.
                    b.l_2.e((b.l_2) target);
                } catch (IllegalStateException error) {
                    if (!TextUtils.equals(error.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw error;
                    }
                } catch (NullPointerException error) {
                    if (!TextUtils.equals(error.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw error;
                    }
                }
                return;
            }
            case 3: {
                e1.e_2 transition = (e1.e_2) target;
                transition.b.endViewTransition(transition.c);
                transition.d.d();
                return;
            }
            case 4: {
                e1.m_2 dialog = (e1.m_2) target;
                dialog.U.onDismiss(dialog.c0);
                return;
            }
            case 5: {
                ((e1.h0_2) target).x(true);
                return;
            }
            case 6: {
                f2.d_2 sheet = (f2.d_2) target;
                sheet.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) sheet.e;
                v0.e_2 helper = sheet.dragHelper;
                // c is cleared before either branch. If the helper's g() is true, a(b) is called;
                // otherwise a behavior still in state 2 (STATE_SETTLING) is set straight to state
                // b, and any other state is left alone.
                if (helper != null && helper.g()) {
                    sheet.a(sheet.b);
                } else if (behavior.getState() == 2) {
                    behavior.setState(sheet.b);
                }
                return;
            }
            case 7: {
                h.i0_2 host = (h.i0_2) target;
                Window.Callback callback = host.b;
                Menu menu = host.u0();
                m.m_2 impl = menu instanceof m.m_2 ? (m.m_2) menu : null;
                if (impl != null) {
                    // w() here and v() in the finally block are paired, so v() runs even if the
                    // callback throws.
                    impl.w();
                }
                try {
                    menu.clear();
                    // Feature 0 is the options panel; if creating or preparing it returns false,
                    // the menu is cleared again so no partly built items remain.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (impl != null) {
                        impl.v();
                    }
                }
                return;
            }
            case 8: {
                l1.m_2 holder = (l1.m_2) target;
                ValueAnimator animator = holder.z;
                int state = holder.A;
                // State 1 cancels the running animator first, state 2 goes straight on, and any
                // other state returns; both proceeding states end at 3.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                holder.A = 3;
                // Animates from the current value down to 0 over 500 ms, e.g. 0.8 to 0, so a
                // cancelled run continues from where it stopped instead of jumping.
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                animator.setDuration(500);
                animator.start();
                return;
            }
            case 9: {
                ((StaggeredGridLayoutManager) target).invalidateSpanAssignments();
                return;
            }
            case 10: {
                q1_2 view = (q1_2) target;
                view.l = null;
                view.drawableStateChanged();
                return;
            }
            case 11: {
                SearchView.SearchAutoComplete complete = (SearchView.SearchAutoComplete) target;
                // Focus is checked when the task runs, not when it was posted, and the keyboard is
                // requested only for a still-focused field; "input_method" is
                // Context.INPUT_METHOD_SERVICE.
                if (complete.hasFocus()) {
                    ((InputMethodManager) complete.getContext().getSystemService("input_method")).showSoftInput(complete, 0);
                }
                return;
            }
            case 12: {
                ((Toolbar) target).showOverflowMenu();
                return;
            }
            case 13: {
                // Self-reposting scroll loop: it runs only while o is set and ends by clearing o
                // when e() is false or the time passes g + i.
                t0.c_2 scroller = (t0.c_2) target;
                q1_2 recycler = scroller.c;
                t0.a_2 animation = scroller.a;
                if (scroller.o) {
                    // On the first frame after m is set, the timing is seeded with the current
                    // time: e and f become now, g becomes -1 so the time limit does not yet apply,
                    // and h becomes 0.5.
                    if (scroller.m) {
                        scroller.m = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        animation.e = startTime;
                        animation.g = -1L;
                        animation.f = startTime;
                        animation.h = 0.5f;
                    }
                    // g <= 0 means no end time is set yet, so the loop goes on; otherwise it goes
                    // on until now exceeds g + i.
                    if (animation.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= animation.g + animation.i) {
                        if (!scroller.e()) {
                            scroller.o = false;
                            return;
                        }
                        // When n is set, a single ACTION_CANCEL (action 3) event is sent to the
                        // view and n is cleared, cancelling the gesture it was tracking.
                        if (scroller.n) {
                            scroller.n = false;
                            long now = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                            recycler.onTouchEvent(event);
                            event.recycle();
                        }
                        // f is seeded by the start step, so 0 here means that step never ran.
                        if (animation.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float t = animation.a(currentTime);
                        long deltaTime = currentTime - animation.f;
                        animation.f = currentTime;
                        // 4t - 4t^2 = 4t(1 - t) peaks at 1 when t is 0.5; e.g. 16 ms elapsed with
                        // t = 0.5 and d = 2 gives 16 * 1 * 2 = 32, cast to int and passed to
                        // scrollListBy.
                        int computedFrameRate = (int) (deltaTime * ((t * 4.0f) + (t * (-4.0f) * t)) * animation.d);
                        scroller.q.scrollListBy(computedFrameRate);
                        WeakHashMap cache = p0.o0_2.a;
                        // Reposts for the next animation frame; the loop stops only through the o
                        // checks above.
                        recycler.postOnAnimation(this);
                    } else {
                        scroller.o = false;
                    }
                }
                return;
            }
            case 14:
                ((v0.e_2) target).o(0);
                return;
            case 15: {
                x1.d_2 drawer = (x1.d_2) target;
                drawer.j = false;
                drawer.o();
                return;
            }
            default: {
                // 3 and 5 are Gravity.LEFT and Gravity.RIGHT; edge i picks which side's drawer is
                // moved.
                int gravity = 3;
                int viewCount = 0;
                y0.e_2 state2 = (y0.e_2) target;
                DrawerLayout layout = state2.l;
                int offset = state2.j.o;
                int edge = state2.i;
                boolean isLeftEdge = edge == gravity;
                View view2;
                int targetX;
                if (isLeftEdge) {
                    view2 = y0.e_2.findDrawer(layout, gravity);
                    if (view2 != null) {
                        viewCount = -view2.getWidth();
                    }
                    // Left target is offset minus the drawer width, e.g. offset 20 and width 300
                    // give -280, leaving 20 pixels on screen.
                    targetX = offset + viewCount;
                } else {
                    view2 = y0.e_2.findDrawer(layout, 5);
                    // Right target is the layout width minus offset, e.g. 1080 - 20 = 1060.
                    targetX = layout.getWidth() - offset;
                }
                // Returns when there is no drawer, when it already reaches the target (left >=
                // target on the left edge, left <= target on the right), or when its lock mode is
                // anything but 0, unlocked.
                if (view2 == null || (!isLeftEdge || view2.getLeft() >= targetX) && (isLeftEdge || view2.getLeft() <= targetX) || layout.getDrawerLockMode(view2) != 0) {
                    return;
                }
                y0.c_2 lp = (y0.c_2) view2.getLayoutParams();
                state2.j.r(view2, targetX, view2.getTop());
                lp.c = true;
                layout.invalidate();
                // The drawer on the opposite edge is closed with animation, so only the one being
                // moved is out.
                View listenerResult = y0.e_2.findDrawer(layout, edge == gravity ? 5 : gravity);
                if (listenerResult != null) {
                    layout.closeDrawer(listenerResult, true);
                }
                // The cancel is sent to the children only once, and state2.childrenCanceledTouch
                // records that it was sent.
                if (!state2.childrenCanceledTouch) {
                    long now2 = SystemClock.uptimeMillis();
                    MotionEvent event2 = MotionEvent.obtain(now2, now2, 3, 0.0f, 0.0f, 0);
                    int childCount = layout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        layout.getChildAt(j).dispatchTouchEvent(event2);
                    }
                    event2.recycle();
                    state2.childrenCanceledTouch = true;
                }
                return;
            }
        }
    }

}
