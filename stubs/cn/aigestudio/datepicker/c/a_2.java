// Stand-in for the AigeStudio DatePicker library (cn.aigestudio.datepicker), written for this
// project: the listener type under the name the app's import gives it.
package cn.aigestudio.datepicker.c;

/**
 * Told when the user pages a {@link cn.aigestudio.datepicker.views.MyDatePicker} to another month.
 */
public interface a_2 {

    /** Paged back; the month now shown, as yyyy-MM. */
    void a(String preDate);

    /** Paged forward; the month now shown, as yyyy-MM. */
    void b(String nextDate);
}
