package com.stepstone.apprating.listener;

/**
 * Part of the small working replacement for the rating dialog library, which no registry here
 * serves: what the dialog tells its activity.
 */
public interface RatingDialogListener {
    /** The negative button: no rating. */
    void onNegativeButtonClicked();

    /** The positive button, with the stars given and the comment. */
    void onPositiveButtonClicked(int rating, String comment);

    /**
     * This dialog never calls it, as it has no neutral button.
     */
    void onNeutralButtonClicked();
}
