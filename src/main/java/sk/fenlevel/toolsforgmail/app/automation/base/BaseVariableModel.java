package sk.fenlevel.toolsforgmail.app.automation.base;

/**
 * Base model of a template variable. A variable lives inside the text that holds it, so it has no
 * identity of its own to keep.
 */
public final class BaseVariableModel {
}
