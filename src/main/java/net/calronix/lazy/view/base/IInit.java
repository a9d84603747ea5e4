package net.calronix.lazy.view.base;

/**
 * Page and view-model initialisation, run once the view and view model are bound.
 */
public interface IInit {
    void init();
}
