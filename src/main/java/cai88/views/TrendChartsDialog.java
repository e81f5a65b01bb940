/*
 * Builds two dialogs from the trend-chart settings layout. One is a settings dialog with four
 * toggle groups (period, line, missing numbers, analysis), and the other is a help dialog that
 * shows a plain message. createDialog goes through Builder.create, which loads the current values
 * from ChartSettings to preselect the toggles; the positive button reads the toggles back, stores
 * them with ChartSettings.saveCache, calls the caller's listener and dismisses. showHelpDlg goes
 * through Builder.createHelp, which shows only the help panel and an OK button. Each toggle group
 * acts like a radio group: the pressed button becomes checked and disabled, and the rest become
 * unchecked and enabled.
 */
package cai88.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cai88.common.ChartSettings;

import com.app.vipc.R;

public class TrendChartsDialog extends Dialog
{
    private static DialogView tipDialogView = null;
    /**
     * Holds the last help dialog from showHelpDlg, so the next call can dismiss it if it is still
     * showing before opening a new one.
     */
    private static TrendChartsDialog helpDialogView = null;
    /**
     * Set only by createDialog and replaced on every call; showHelpDlg uses a local Builder
     * instead.
     */
    private static Builder builder = null;
    private static TrendChartsDialog chartsDialog = null;

    /**
     * The theme is passed straight to Dialog; both Builder methods pass R.style.loading_dialog.
     */
    public TrendChartsDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public static void showHelpDlg(Context context, String gameCode, String message)
    {
        if (helpDialogView != null && helpDialogView.isShowing())
        {
            helpDialogView.dismiss();
        }

        Builder builder = new Builder(context);
        builder.setGameCode(gameCode);
        builder.setMessage(message);
        helpDialogView = builder.createHelp();
        // This overrides the setCancelable(false) inside createHelp, so the help dialog can be
        // cancelled.
        helpDialogView.setCancelable(true);
        helpDialogView.show();
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). Either listener may
     * be null, in which case its button only dismisses the dialog.
     */
    public static TrendChartsDialog createDialog(
            Context context,
            String gameCode,
            DialogInterface.OnClickListener positiveOnClickListener,
            DialogInterface.OnClickListener negativeOnClickListener)
    {
        builder = new Builder(context);
        builder.setGameCode(gameCode)
                .setPositiveButtonClickListener(positiveOnClickListener)
                .setNegativeButtonClickListener(negativeOnClickListener);
        chartsDialog = builder.create();
        // As in showHelpDlg, this overrides the setCancelable(false) set inside create.
        chartsDialog.setCancelable(true);

        return chartsDialog;
    }

    /**
     * Keeps the game code, message, listeners and the view references from the last create or
     * createHelp call, and serves as the click listener for the toggles and the panel-switching
     * views. Each create call overwrites the view fields, so one Builder should back only one
     * dialog.
     */
    private static class Builder implements View.OnClickListener
    {
        private Context context;

        private String gameCode;
        private String message;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        private Button okBtn;
        private TextView helpTv;
        private LinearLayout settingPnl;
        private Button positiveBtn;
        private Button negativeBtn;
        private LinearLayout helpPnl;
        private TextView messageTv;

        /**
         * Index order is 20, 50, 100 and then the "now" button; initToggleBtnSetting and the save
         * logic both rely on this order.
         */
        private ToggleButton[] periodBtnArray;
        /**
         * This default only holds until initToggleBtnSetting loads the stored period during
         * create.
         */
        private int period = 20;
        /**
         * In this pair and the two pairs below, index 0 is the "show" button and index 1 is the
         * "hide" button.
         */
        private ToggleButton[] showLineBtnArray;
        private boolean showLine = true;;
        private ToggleButton[] showMissNumberBtnArray;
        private boolean showMissNumber = true;
        private ToggleButton[] showAnalysisBtnArray;
        private boolean showAnalysis = true;;

        public Builder(Context context)
        {
            this.context = context;
        }

        public TrendChartsDialog create()
        {
            final TrendChartsDialog dialog = new TrendChartsDialog(context, R.style.loading_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The root is null, so the view gets its layout parameters from the addContentView
            // call below.
            View layout = inflater.inflate(R.layout.trendcharts_setting_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            settingPnl = (LinearLayout)layout.findViewById(R.id.settingPnl);
            helpPnl = (LinearLayout)layout.findViewById(R.id.helpPnl);
            negativeBtn = (Button) layout.findViewById(R.id.negativeBtn);
            positiveBtn = (Button) layout.findViewById(R.id.positiveBtn);
            okBtn = (Button) layout.findViewById(R.id.okBtn);
            messageTv = (TextView) layout.findViewById(R.id.messageTv);
            helpTv = (TextView) layout.findViewById(R.id.helpTv);
            // The settings dialog opens with the help link hidden.
            helpTv.setVisibility(View.GONE);

            periodBtnArray = new ToggleButton[4];
            periodBtnArray[0] = (ToggleButton) layout.findViewById(R.id.period_20);
            periodBtnArray[1] = (ToggleButton) layout.findViewById(R.id.period_50);
            periodBtnArray[2] = (ToggleButton) layout.findViewById(R.id.period_100);
            periodBtnArray[3] = (ToggleButton) layout.findViewById(R.id.period_now);

            showLineBtnArray = new ToggleButton[2];
            showLineBtnArray[0] = (ToggleButton) layout.findViewById(R.id.show_line);
            showLineBtnArray[1] = (ToggleButton) layout.findViewById(R.id.hide_line);

            showMissNumberBtnArray = new ToggleButton[2];
            showMissNumberBtnArray[0] = (ToggleButton) layout.findViewById(R.id.show_missnumber);
            showMissNumberBtnArray[1] = (ToggleButton) layout.findViewById(R.id.hide_missnumber);

            showAnalysisBtnArray = new ToggleButton[2];
            showAnalysisBtnArray[0] = (ToggleButton) layout.findViewById(R.id.show_analysis);
            showAnalysisBtnArray[1] = (ToggleButton) layout.findViewById(R.id.hide_analysis);

            // The fourth period button is labelled 今年 for games that
            // ChartSettings.isLowFrequencyGame accepts, and 今天 otherwise.
            String title = ChartSettings.isLowFrequencyGame(gameCode) ? "今年" : "今天";
            // A ToggleButton replaces its text with textOn or textOff whenever its checked state
            // changes, so all three are set to keep the label fixed.
            periodBtnArray[3].setText(title);
            periodBtnArray[3].setTextOff(title);
            periodBtnArray[3].setTextOn(title);

            // This must run after the four button arrays are filled, because it indexes into them.
            initToggleBtnSetting();

            // The tip is chosen by game code: 11-choose-5 games, then an exact "ssq", then an
            // exact "ChaoJiDaLeTou". Any other code gets the kuai3 tip.
            if (ChartSettings.is11Xuan5Game(gameCode))
            {
                messageTv.setText(context.getResources().getString(R.string.chart_11xuan5_tip));
            }
            else if ("ssq".equals(gameCode))
            {
                messageTv.setText(context.getResources().getString(R.string.chart_ssq_tip));
            }
            else if ("ChaoJiDaLeTou".equals(gameCode))
            {
                messageTv.setText(context.getResources().getString(R.string.chart_daletou_tip));
            }
            else
            {
                messageTv.setText(context.getResources().getString(R.string.chart_kuai3_tip));
            }

            // Every toggle routes to Builder.onClick, which dispatches on the view's id.
            periodBtnArray[0].setOnClickListener(this);
            periodBtnArray[1].setOnClickListener(this);
            periodBtnArray[2].setOnClickListener(this);
            periodBtnArray[3].setOnClickListener(this);

            showLineBtnArray[0].setOnClickListener(this);
            showLineBtnArray[1].setOnClickListener(this);

            showMissNumberBtnArray[0].setOnClickListener(this);
            showMissNumberBtnArray[1].setOnClickListener(this);

            showAnalysisBtnArray[0].setOnClickListener(this);
            showAnalysisBtnArray[1].setOnClickListener(this);

            okBtn.setOnClickListener(this);
            helpTv.setOnClickListener(this);
            // 设置“确定”按钮
            positiveBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // 改变当前设置
                    try
                    {
                        // If more than one button were checked, the last one in array order would
                        // win. If none is checked, period keeps the value loaded in
                        // initToggleBtnSetting. For example, a checked period_100 stores "100",
                        // and the "now" button stores "0".
                        for (int i = 0; i < periodBtnArray.length; i++)
                        {
                            ToggleButton btn = periodBtnArray[i];
                            if (btn.isChecked())
                            {
                                if (btn.getId() == R.id.period_20)
                                {
                                    period = 20;
                                }
                                else if (btn.getId() == R.id.period_50)
                                {
                                    period = 50;
                                }
                                else if (btn.getId() == R.id.period_100)
                                {
                                    period = 100;
                                }
                                else
                                {
                                    period = 0;
                                }
                            }
                        }

                        // Each pair is read from its "show" button, which the radio behaviour
                        // keeps checked exactly when "hide" is not.
                        showLine = showLineBtnArray[0].isChecked();
                        showAnalysis = showAnalysisBtnArray[0].isChecked();
                        showMissNumber = showMissNumberBtnArray[0].isChecked();

                        // Values are stored as strings made by concatenation, such as "50" or
                        // "true".
                        ChartSettings.saveCache(context, "cache_chartsetting_period", period + "");
                        ChartSettings.saveCache(context, "cache_chartsetting_show_line", showLine + "");
                        ChartSettings.saveCache(context, "cache_chartsetting_show_missnumber", showMissNumber
                                + "");
                        ChartSettings.saveCache(context, "cache_chartsetting_show_analysis", showAnalysis
                                + "");
                    }
                    catch (Exception e)
                    {
                        // Any failure while reading or saving is only logged. The listener below
                        // still runs and the dialog still closes, so some keys may have been saved
                        // and others not.
                        Log.e("iws", "TrendChartsDialog change setting: " + e);
                    }

                    // This runs after the saves above, so the listener is called once the new
                    // values have been written.
                    if (positiveButtonClickListener != null)
                    {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }

                    dialog.dismiss();
                }
            });
            // Nothing is saved here. Toggle changes are dropped, because the next create reloads
            // the values from ChartSettings.
            negativeBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (negativeButtonClickListener != null)
                    {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }

                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // createDialog overrides this with setCancelable(true).
            dialog.setCancelable(false);

            return dialog;
        }

        /**
         * Uses the same layout as create but looks up only the panels, buttons and messageTv. The
         * toggles and helpTv are left unbound, and the builder's message is shown as given.
         */
        public TrendChartsDialog createHelp()
        {
            final TrendChartsDialog dialog = new TrendChartsDialog(context, R.style.loading_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.trendcharts_setting_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            settingPnl = (LinearLayout)layout.findViewById(R.id.settingPnl);
            helpPnl = (LinearLayout)layout.findViewById(R.id.helpPnl);
            negativeBtn = (Button) layout.findViewById(R.id.negativeBtn);
            positiveBtn = (Button) layout.findViewById(R.id.positiveBtn);
            okBtn = (Button) layout.findViewById(R.id.okBtn);
            messageTv = (TextView) layout.findViewById(R.id.messageTv);

            // Shows the help panel and the OK button, and hides the settings panel and the
            // positive and negative buttons.
            toolgeSettingPnl(false);

            messageTv.setText(message);

            // Here OK only closes the dialog. In create, OK goes to Builder.onClick and switches
            // back to the settings panel instead.
            okBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(false);

            return dialog;
        }

        /**
         * These setters return this, so they can be chained as createDialog does.
         */
        public Builder setPositiveButtonClickListener(
                DialogInterface.OnClickListener listener)
        {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButtonClickListener(
                DialogInterface.OnClickListener listener)
        {
            negativeButtonClickListener = listener;
            return this;
        }

        public Builder setGameCode(String gameCode)
        {
            this.gameCode = gameCode;
            return this;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }

        /**
         * By the time this runs, a ToggleButton has already flipped its own state. The group
         * helpers then force the pressed one to checked, and ids not listed here are ignored.
         */
        @Override
        public void onClick(View view)
        {
            if (view instanceof ToggleButton)
            {
                switch (view.getId())
                {
                    case R.id.show_line:
                    case R.id.hide_line:
                        toogleShowLineBtn((ToggleButton) view);
                        break;
                    case R.id.show_missnumber:
                    case R.id.hide_missnumber:
                        toogleShowMissNumberBtn((ToggleButton) view);
                        break;
                    case R.id.period_20:
                    case R.id.period_50:
                    case R.id.period_100:
                    case R.id.period_now:
                        tooglePeriodBtn((ToggleButton) view);
                        break;
                    case R.id.show_analysis:
                    case R.id.hide_analysis:
                        toogleShowAnalysisBtn((ToggleButton) view);
                        break;
                }
            }
            else
            {
                switch (view.getId())
                {
                    // helpTv switches to the help panel, and okBtn switches back to the settings
                    // panel.
                    case R.id.helpTv:
                        toolgeSettingPnl(false);
                        break;
                    case R.id.okBtn:
                        toolgeSettingPnl(true);
                        break;
                }
            }
        }

        /**
         * Needs the panel and button fields from create or createHelp. true shows the settings
         * panel with the positive and negative buttons; false shows the help panel with OK.
         */
        private void toolgeSettingPnl(boolean showSetting)
        {
            if (showSetting)
            {
                helpPnl.setVisibility(View.GONE);
                okBtn.setVisibility(View.GONE);
                settingPnl.setVisibility(View.VISIBLE);

                positiveBtn.setVisibility(View.VISIBLE);
                negativeBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                helpPnl.setVisibility(View.VISIBLE);
                okBtn.setVisibility(View.VISIBLE);
                settingPnl.setVisibility(View.GONE);

                positiveBtn.setVisibility(View.GONE);
                negativeBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Because the checked button is disabled, it cannot be clicked again to uncheck itself, so
         * the group always keeps exactly one button checked. A button that is not in the array
         * leaves all four unchecked and enabled.
         */
        private void tooglePeriodBtn(ToggleButton btn)
        {
            for (int i = 0; i < periodBtnArray.length; i++)
            {
                if (periodBtnArray[i] == btn)
                {
                    periodBtnArray[i].setChecked(true);
                    periodBtnArray[i].setEnabled(false);
                }
                else
                {
                    periodBtnArray[i].setChecked(false);
                    periodBtnArray[i].setEnabled(true);
                }
            }
        }

        /**
         * Same radio behaviour as tooglePeriodBtn, applied to the two-button line group.
         */
        private void toogleShowLineBtn(ToggleButton btn)
        {
            for (int i = 0; i < showLineBtnArray.length; i++)
            {
                if (showLineBtnArray[i] == btn)
                {
                    showLineBtnArray[i].setChecked(true);
                    showLineBtnArray[i].setEnabled(false);
                }
                else
                {
                    showLineBtnArray[i].setChecked(false);
                    showLineBtnArray[i].setEnabled(true);
                }
            }
        }

        /**
         * Same radio behaviour, applied to the missing-number pair.
         */
        private void toogleShowMissNumberBtn(ToggleButton btn)
        {
            for (int i = 0; i < showMissNumberBtnArray.length; i++)
            {
                if (showMissNumberBtnArray[i] == btn)
                {
                    showMissNumberBtnArray[i].setChecked(true);
                    showMissNumberBtnArray[i].setEnabled(false);
                }
                else
                {
                    showMissNumberBtnArray[i].setChecked(false);
                    showMissNumberBtnArray[i].setEnabled(true);
                }
            }
        }

        /**
         * Same radio behaviour, applied to the analysis pair.
         */
        private void toogleShowAnalysisBtn(ToggleButton btn)
        {
            for (int i = 0; i < showAnalysisBtnArray.length; i++)
            {
                if (showAnalysisBtnArray[i] == btn)
                {
                    showAnalysisBtnArray[i].setChecked(true);
                    showAnalysisBtnArray[i].setEnabled(false);
                }
                else
                {
                    showAnalysisBtnArray[i].setChecked(false);
                    showAnalysisBtnArray[i].setEnabled(true);
                }
            }
        }

        /**
         * Loads the stored values and checks the matching button in each group.
         */
        private void initToggleBtnSetting()
        {
            period = ChartSettings.getChartPeriod(context);
            showMissNumber = ChartSettings.isChartShowMissNumber(context);
            showLine = ChartSettings.isChartShowLine(context);
            showAnalysis = ChartSettings.isChartShowAnalysis(context);

            // Only 20, 50 and 100 have their own buttons. Any other stored period, such as 0 or
            // 30, selects the fourth "now" button.
            ToggleButton btn = period == 20 ? periodBtnArray[0]
                            : (period == 50 ? periodBtnArray[1]
                                    : (period == 100 ? periodBtnArray[2] : periodBtnArray[3]));
            tooglePeriodBtn(btn);

            btn = showLine ? showLineBtnArray[0] : showLineBtnArray[1];
            toogleShowLineBtn(btn);

            btn = showMissNumber ? showMissNumberBtnArray[0] : showMissNumberBtnArray[1];
            toogleShowMissNumberBtn(btn);

            btn = showAnalysis ? showAnalysisBtnArray[0] : showAnalysisBtnArray[1];
            toogleShowAnalysisBtn(btn);
        }
    }
}
