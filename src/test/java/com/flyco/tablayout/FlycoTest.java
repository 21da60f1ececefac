/*
 * Runs two Robolectric tests against the tab-layout helpers. The first checks that the fragment
 * switcher shows only the selected one of three fragments and hides the rest. The second feeds
 * counts to the badge helpers and checks the resulting size, padding and text. Expected sizes are
 * written in dp, multiplied by the screen density and cast to int.
 */
package com.flyco.tablayout;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.flyco.tablayout.utils.FragmentChangeManager;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlycoTest {

    @Test
    public void fragmentSwitcherShowsOneAtATime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id handed to the switcher below must belong to a view in the activity's layout.
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) fragments.add(new Fragment());
        FragmentChangeManager switcher = new FragmentChangeManager(activity.getSupportFragmentManager(), android.R.id.custom, fragments);
        // Fragment transactions run asynchronously, so they are executed here before the hidden
        // state is read; the same happens after setFragments.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(fragments.get(0), switcher.getCurrentFragment());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
        // Selecting index 2 should hide fragment 0 and show fragment 2.
        switcher.setFragments(2);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, switcher.getCurrentTab());
        assertSame(fragments.get(2), switcher.getCurrentFragment());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(2).isHidden());
    }

    @Test
    public void badgeSizesFollowTheCount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        MsgView badge = new MsgView(activity);
        // The badge sits in a parent with RelativeLayout params so the helpers can change its
        // width and height; the 1 by 1 start size is overwritten by each call.
        parent.addView(badge, new RelativeLayout.LayoutParams(1, 1));
        float density = activity.getResources().getDisplayMetrics().density;
        // A zero count expects a 5 dp dot with no text.
        UnreadMsgUtils.show(badge, 0);
        assertEquals((int) (5 * density), badge.getLayoutParams().width);
        assertEquals("", badge.getText().toString());
        // One digit expects an 18 dp wide badge showing the number.
        UnreadMsgUtils.show(badge, 7);
        assertEquals((int) (18 * density), badge.getLayoutParams().width);
        assertEquals("7", badge.getText().toString());
        // Two digits expect a width that wraps the text, with 6 dp side padding.
        UnreadMsgUtils.show(badge, 42);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, badge.getLayoutParams().width);
        assertEquals((int) (6 * density), badge.getPaddingLeft());
        // Above 99 the text is capped at 99+ and the padding drops to 3 dp.
        UnreadMsgUtils.show(badge, 120);
        assertEquals("99+", badge.getText().toString());
        assertEquals((int) (3 * density), badge.getPaddingLeft());
        UnreadMsgUtils.showInCircle(badge, 150);
        assertEquals("99+", badge.getText().toString());
        assertEquals((int) (18 * density), badge.getLayoutParams().height);
        UnreadMsgUtils.showInCircle(badge, 0);
        assertEquals("no number for a zero count", "", badge.getText().toString());
        // setSize takes pixels, so 30 is compared unscaled for both sides.
        UnreadMsgUtils.setSize(badge, 30);
        assertEquals(30, badge.getLayoutParams().width);
        assertEquals(30, badge.getLayoutParams().height);
    }
}
