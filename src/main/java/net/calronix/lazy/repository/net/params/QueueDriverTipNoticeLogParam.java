/*
 * Request body with two ints, a type and a stop_notice value, beside the inherited fields.
 */
package net.calronix.lazy.repository.net.params;

public class QueueDriverTipNoticeLogParam extends BaseParam {
    private int type;
    private int stop_notice;

    public void setType(int type) {
        this.type = type;
    }

    public void setStop_notice(int stop_notice) {
        this.stop_notice = stop_notice;
    }
}
