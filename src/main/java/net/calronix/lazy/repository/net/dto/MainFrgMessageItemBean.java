/*
 * A message list item with id, type, title, content and creation time, all read-only. getItemType
 * returns a constant and ignores msg_type, so every instance takes the same adapter row; a
 * different row per message type would need getItemType to read msg_type.
 */
package net.calronix.lazy.repository.net.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MainFrgMessageItemBean extends BaseBean implements MultiItemEntity {
    private int id;
    private int msg_type;
    private String title;
    private String content;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Type 3 is the message row of TaxiOrderAndTaskAdapter.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
