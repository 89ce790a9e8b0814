/*
 * Checks that the title-bar layout's generated binding shows a ToolbarViewModel's title and
 * follows its newMessageState. The binding is inflated, attached as the activity's content, given
 * the model and flushed. Then the state is flipped, and the main looper is idled so the queued
 * rebind runs before each visibility check.
 */
package com.obvavan.fatbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obvavan.fatbook.databinding.TitleBarCommonBinding;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mapper, a generated binding, R and the data-binding runtime working together. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarBindingTest {

    @Test
    public void titleBarShowsItsTitleAndTheNewMessageDot() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TitleBarCommonBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.title_bar_common, null, false);
        activity.setContentView(binding.getRoot()); // a binding rebinds only while attached
        ToolbarViewModel model = new ToolbarViewModel(activity, "书友");
        binding.setTitleBarViewModel(model);
        // Applies the model now rather than on the next frame, so the title is set before the
        // first assert.
        binding.executePendingBindings();
        assertEquals("书友", binding.titleText.getText().toString());
        // the red dot sits in the message area, at the right of the bar
        ViewGroup bar = (ViewGroup) binding.toolbar.getChildAt(0);
        // Walks the tree by position: the bar's third child, that child's first child, then its
        // second child. Reordering the layout breaks this path.
        View dot = ((ViewGroup) ((ViewGroup) bar.getChildAt(2)).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());

        model.newMessageState.set(true);
        // Setting an observable field only schedules a rebind, and idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        model.newMessageState.set(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
