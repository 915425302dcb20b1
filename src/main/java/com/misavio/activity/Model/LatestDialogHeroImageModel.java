/*
 * Wraps a single int with a getter and setter; the int stays 0 until set.
 */
package com.misavio.activity.Model;

public class LatestDialogHeroImageModel {
    int dialogModelHeroImage;

    public int getDialogModelHeroImage() {
        return dialogModelHeroImage;
    }

    public void setDialogModelHeroImage(int dialogModelHeroImage) {
        this.dialogModelHeroImage = dialogModelHeroImage;
    }

    /**
     * Produces text such as LatestDialogHeroImageModel{dialogModelHeroImage=5} for a value of 5.
     */
    @Override
    public String toString() {
        return "LatestDialogHeroImageModel{" +
                "dialogModelHeroImage=" + dialogModelHeroImage +
                '}';
    }
}
