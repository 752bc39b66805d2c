/*
 * Declares the contracts for an action and an action group, which ActionCatalog's enums implement,
 * alongside a singleton holder.
 */
package sk.fenlevel.toolsforgmail.actions;

import java.util.List;

public final class ActionModel {

  public static final ActionModel INSTANCE = new ActionModel();

  private ActionModel() {}

  public interface ActionGroup {
    String getId();
    int getLabelRes();
    List<Action> getActions();
  }

  public interface Action {
    String getId();
    int getNameRes();
    boolean isMessageBound();
  }

}
