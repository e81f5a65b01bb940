package cn.pririrex.www.entities.circle;

import java.io.Serializable;

/**
 * A circle category: id, name, its kind ("football", "basketball", "default") and icon.
 * Serializable, as it is handed to the category screen in a Bundle.
 */
public class ChatTypesBean implements Serializable {

    private int id;
    private String name;
    private String type;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
