/*
 * Pairs a type string with a LiveMatch; HomeData copies the type onto the model before listing it.
 */
package cn.pririrex.www.entities;

public class CardInfo {
    private String type;
    private LiveMatch model;

    public String getType() {
        return type;
    }

    public LiveMatch getModel() {
        return model;
    }
}
