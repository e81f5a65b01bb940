/*
 * Web-view fragment with up to five radio tabs, each tied to a URL. Labels come from the
 * "string_array" argument and URLs from "webview_params_urls", matched by index. The tab named by
 * "DEFAULT_INDEX" is checked first, and setupWebView sets its URL as webParams. After that, each
 * change of checked tab loads the URL at that tab's index. The listener is attached only after the
 * default check, so the first check triggers no load from this class.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentRadioGroupBinding;

public class RadioGroupWebFragment extends LiveTabWebViewFragment implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        FragmentRadioGroupBinding binding = (FragmentRadioGroupBinding) this.binding;
        binding.radioGroup.check(getDefaultCheckedId());

        // At least two labels are read. Each extra label shows one more button. With two labels,
        // button 2 is hidden. Buttons 3 and 4 keep their layout visibility unless a fourth or
        // fifth label is given.
        String [] labels = getArguments().getStringArray("string_array");
        binding.radioButton0.setText(labels[0]);
        binding.radioButton1.setText(labels[1]);
        if(labels.length>2) {
            binding.radioButton2.setVisibility(View.VISIBLE);
            binding.radioButton2.setText(labels[2]);
        }else{
            binding.radioButton2.setVisibility(View.GONE);
        }
        if(labels.length>3) {
            binding.radioButton3.setVisibility(View.VISIBLE);
            binding.radioButton3.setText(labels[3]);
        }
        if(labels.length>4) {
            binding.radioButton4.setVisibility(View.VISIBLE);
            binding.radioButton4.setText(labels[4]);
        }
        binding.radioGroup.setOnCheckedChangeListener(this);
    }

    private int getDefaultCheckedId() {
        int checkedId = R.id.rb0;
        // Indices 0 to 4 each have a case; any other index checks rb0.
        switch (getArguments().getInt("DEFAULT_INDEX", 0)){
            case 0: checkedId = R.id.rb0; break;
            case 1: checkedId = R.id.rb1; break;
            case 2: checkedId = R.id.rb2; break;
            case 3: checkedId = R.id.rb3; break;
            case 4: checkedId = R.id.rb4; break;
        }
        return checkedId;
    }

    @Override
    protected void setupWebView(){
        super.setupWebView();
        // Uses the same DEFAULT_INDEX as the checked tab, so the first page matches the selected
        // tab. The URL array must have an entry at that index.
        webParams = getArguments().getStringArray("webview_params_urls")[getArguments().getInt("DEFAULT_INDEX", 0)];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio_group;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.rb0: webParams = getArguments().getStringArray("webview_params_urls")[0]; break;
            case R.id.rb1: webParams = getArguments().getStringArray("webview_params_urls")[1]; break;
            case R.id.rb2: webParams = getArguments().getStringArray("webview_params_urls")[2]; break;
            case R.id.rb3: webParams = getArguments().getStringArray("webview_params_urls")[3]; break;
            case R.id.rb4: webParams = getArguments().getStringArray("webview_params_urls")[4]; break;
        }
        // Loads whatever URL the switch left in webParams; an id outside rb0 to rb4 reloads the
        // previous URL.
        webView.loadUrl(webParams);
    }
}
