package com.app.vipc.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.app.vipc.BR;
import com.app.vipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates layout_search_item_hot through DataBindingUtil, so the generated DataBinderMapper picks
 * SearchHotItemBinding for the layout, and checks that the bound variables reach the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingMapperTest {

    @Test
    public void inflatedBindingShowsItsVariables() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        SearchHotItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_search_item_hot, null, false);

        binding.setTitle("双色球");
        // setVariable goes through BR ids, as a generic caller would.
        assertTrue(binding.setVariable(BR.subtitle, "12"));
        binding.executePendingBindings();

        assertEquals("双色球", binding.titleText.getText().toString());
        assertEquals("12", binding.subtitleText.getText().toString());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertEquals("subtitle", DataBindingUtil.convertBrIdToString(BR.subtitle));
    }
}
