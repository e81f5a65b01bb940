// Stand-in for the AigeStudio DatePicker library (cn.aigestudio.datepicker), written for this
// project: the listener type under the name the app's import gives it.
package cn.aigestudio.datepicker.c;

/**
 * Told when the user picks a day on a {@link cn.aigestudio.datepicker.views.MyDatePicker}.
 */
public interface b_2 {

    /** The picked day, as yyyy-MM-dd. */
    void a(String date);
}
