/*
 * Contract for views that show or clear a validation error, given a flag and a string resource id.
 */
package sk.fenlevel.toolsforgmail.app.automation.view;

public interface ValidatableView {
    void setErrorState(boolean error, int messageId);
}
