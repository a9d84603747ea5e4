/*
 * Holds a title, a current value kept as a String, and an int finish, each through plain getters
 * and setters with no checks; finish reads 0 until set.
 */
package net.calronix.lazy.repository.net.dto;

public class TaskProgressBean extends BaseBean{

    private String title;
    private String current;
    private int finish;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getCurrent() {
        return current;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getFinish() {
        return finish;
    }
}
