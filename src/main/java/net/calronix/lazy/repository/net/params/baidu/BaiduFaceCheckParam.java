package net.calronix.lazy.repository.net.params.baidu;

/**
 * Body of the face verify request; the image is always sent as Base64.
 */
public class BaiduFaceCheckParam {
    private String image;
    private String image_type = "BASE64";
    private String name;
    private String id_card_number;

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }
}
