/*
 * Response to an order cancel that adds one string, stop_voice, to the common BaseBean fields.
 */
package net.calronix.lazy.repository.net.dto;

public class CancelOrderBean extends BaseBean {

    private String stop_voice;

    public String getStop_voice() {
        return stop_voice;
    }

    public void setStop_voice(String stop_voice) {
        this.stop_voice = stop_voice;
    }
}
