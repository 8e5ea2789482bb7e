/*
 * Lets a caller enable or disable a navigation menu item by its id.
 */
package ru.fendafen.uppa;

public interface NavigationMenuController {
    void setMenuItemEnabled(int menuItemId, boolean enabled);
}
