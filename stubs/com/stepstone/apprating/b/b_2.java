package com.stepstone.apprating.b;

/**
 * Part of the small working replacement for the rating dialog library, which no registry here
 * serves under these names: what the dialog tells its activity.
 */
public interface b_2 {
    /** The negative button: no rating. */
    void a();

    /** The positive button, with the stars given and the comment. */
    void a(int rating, String comment);

    void b();
}
