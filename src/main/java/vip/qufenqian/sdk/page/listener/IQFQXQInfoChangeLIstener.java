package vip.qufenqian.sdk.page.listener;

/** The screen around the trial-play wall page: it shows the page's title and loading progress. */
public interface IQFQXQInfoChangeLIstener {
    void updateTitle(String title);

    /** Shows (true) or hides (false) the progress bar. */
    void updateProgressState(Boolean pgrsState);

    /** Loading progress, 0 to 100. */
    void progressValueChanged(int value);
}
