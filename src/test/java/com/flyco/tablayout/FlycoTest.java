package com.flyco.tablayout;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) fragments.add(new Fragment());
        com.flyco.tablayout.f.a_2 switcher = new com.flyco.tablayout.f.a_2(activity.getSupportFragmentManager(), android.R.id.custom, fragments);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(fragments.get(0), switcher.a());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
        switcher.d(2);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, switcher.b());
        assertSame(fragments.get(2), switcher.a());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(2).isHidden());
    }

    @Test
    public void badgeSizesFollowTheCount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        MsgView badge = new MsgView(activity);
        parent.addView(badge, new RelativeLayout.LayoutParams(1, 1));
        float density = activity.getResources().getDisplayMetrics().density;
        com.flyco.tablayout.f.b_2.c(badge, 0);
        assertEquals((int) (5 * density), badge.getLayoutParams().width);
        assertEquals("", badge.getText().toString());
        com.flyco.tablayout.f.b_2.c(badge, 7);
        assertEquals((int) (18 * density), badge.getLayoutParams().width);
        assertEquals("7", badge.getText().toString());
        com.flyco.tablayout.f.b_2.c(badge, 42);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, badge.getLayoutParams().width);
        assertEquals((int) (6 * density), badge.getPaddingLeft());
        com.flyco.tablayout.f.b_2.c(badge, 120);
        assertEquals("99+", badge.getText().toString());
        assertEquals((int) (3 * density), badge.getPaddingLeft());
        com.flyco.tablayout.f.b_2.a(badge, 150);
        assertEquals("99+", badge.getText().toString());
        assertEquals((int) (18 * density), badge.getLayoutParams().height);
        com.flyco.tablayout.f.b_2.a(badge, 0);
        assertEquals("no number for a zero count", "", badge.getText().toString());
        com.flyco.tablayout.f.b_2.b(badge, 30);
        assertEquals(30, badge.getLayoutParams().width);
        assertEquals(30, badge.getLayoutParams().height);
    }
}
