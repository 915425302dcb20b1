/*
 * Prints the home screen's visible view tree once the artist grid has an adapter. print walks the
 * views depth first and indents two spaces per level. It lists text views that have text and image
 * views that have an id.
 */
package com.misavio.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * Starts the app as a new user would (mvn -q test -Dtest=StartApp) and prints the home screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity home = startApp();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        waitFor("the artists", () -> grid.getAdapter() != null);
        idle();
        System.out.println("== " + home.getTitle() + " ==");
        print(home.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            // An image has no text, so it is named by its resource entry name. Images without an
            // id are not printed.
            System.out.println(indent + "picture " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
