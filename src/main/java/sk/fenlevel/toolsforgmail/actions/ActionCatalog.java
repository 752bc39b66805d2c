/*
 * Defines the fixed set of mail actions and the groups they belong to, as two enums that implement
 * the ActionModel interfaces. Each action carries a string id, a string resource for its name, a
 * group, and flags for whether it works on a message and whether it shows in menus. A group lists
 * its actions by scanning all action constants in declaration order. Each enum has a lookup object
 * that maps a stored id string back to its constant.
 */
package sk.fenlevel.toolsforgmail.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import sk.fenlevel.toolsforgmail.R;

public final class ActionCatalog {

  public static final ActionCatalog INSTANCE = new ActionCatalog();

  private ActionCatalog() {}

  public enum ActionType implements ActionModel.Action {
    /**
     * Holder belongs to group None and has no name resource (0), so no group's getActions ever
     * returns it.
     */
    Holder("holder", GroupType.None, 0, false, true),

    AddLabel("addLabel", GroupType.Label, R.string.action_add_label, false, true),
    RemoveLabel("removeLabel", GroupType.Label, R.string.action_remove_label, false, true),
    AddDynamicLabel("addDynamicLabel", GroupType.Label, R.string.action_add_dynamic_label, false, true),

    /**
     * Only the State and Attachment actions are message bound; every other action passes false.
     */
    MarkAsRead("markAsRead", GroupType.State, R.string.action_mark_as_read, true, true),
    MarkAsImportant("markAsImportant", GroupType.State, R.string.action_mark_as_important, true, true),
    MarkAsSpam("markAsSpam", GroupType.State, R.string.action_mark_as_spam, true, true),
    Archive("archive", GroupType.State, R.string.action_archie, true, true),

    SaveImagesToGallery("saveImagesToGallery", GroupType.Attachment, R.string.action_save_images_to_gallery, true, true),

    SendNewMessage("sendNewMessage", GroupType.SendMessage, R.string.action_send_new_message, false, true),
    ReplyToMessage("replyToMessage", GroupType.SendMessage, R.string.action_reply_to_message, false, true),

    ShowNotification("showNotification", GroupType.Notification, R.string.action_show_notification, false, true),
    ShowPopupNotification("showPopupNotification", GroupType.Notification, R.string.action_show_popup_notification, false, true),

    PlaySound("playSound", GroupType.System, R.string.action_play_sound, false, true),
    Vibrate("vibrate", GroupType.System, R.string.action_vibrate, false, true),

    GetRequest("getRequest", GroupType.Network, R.string.action_get_request, false, true);

    /**
     * Shared lookup instance, used as ActionType.lookup.findByType(id).
     */
    public static final ActionTypeLookup lookup = new ActionTypeLookup();

    private final String id;
    private final int nameRes;
    private final boolean messageBound;
    private final GroupType group;
    private final boolean menuItem;

    public ActionModel.ActionGroup getGroup(){return group;}
    public boolean isMenuItem() {return menuItem;}

    @Override
    public String getId() {return id;}

    @Override
    public int getNameRes() {return nameRes;}

    @Override
    public boolean isMessageBound() {return messageBound;}

    ActionType(String id, GroupType group, int nameRes, boolean messageBound, boolean menuItem) {
      this.id = id;
      this.group = group;
      this.nameRes = nameRes;
      this.messageBound = messageBound;
      this.menuItem = menuItem;
    }

    public static final class ActionTypeLookup {
      /**
       * Scans values() in declaration order and returns the first action whose id equals type
       * exactly, so findByType("vibrate") returns Vibrate. Matching is case sensitive, and an
       * unknown or null type exhausts the array and throws NoSuchElementException.
       */
      public final ActionType findByType(String type) {
        ActionCatalog.ActionType[] actionTypes = values();
        int count = actionTypes.length;
        int match = 0;

        Object element;
        do {
          if (match >= count) {
            throw new NoSuchElementException("Array contains no element matching the predicate.");
          }
          element = (Object)actionTypes[match];
          ++match;
        } while(!ActionType.idOf((ActionType)element).equals(type));

        return (ActionType)element;
      }
    }

    public static final String idOf(ActionType actionType){
      return actionType.id;
    }
  }

  public enum GroupType implements ActionModel.ActionGroup {
    None("none", R.string.group_none),
    Label("label", R.string.group_label),
    State("state", R.string.group_state),
    Attachment("attachment", R.string.group_attachment),
    SendMessage("sendMessage", R.string.group_send_message),
    Notification("notification", R.string.group_notification),
    System("system", R.string.group_system),
    Network("network", R.string.group_network);

    public static final GroupTypeLookup lookup = new GroupTypeLookup();

    private final String id;
    private final int labelRes;

    /**
     * getKey and getId both return the id, and getTitleRes and getLabelRes both return the same
     * resource.
     */
    public String getKey(){return id;}
    public int getTitleRes(){ return labelRes;}
    public String getId(){return id;}
    public int getLabelRes(){ return labelRes;}

    GroupType(String id, int labelRes) {
      this.id = id;
      this.labelRes = labelRes;
    }

    /**
     * Builds the list in two passes: first it collects every action whose group is this one,
     * skipping the None group, then it keeps only those marked as menu items. Order follows
     * ActionType declaration, so Label yields AddLabel, RemoveLabel, AddDynamicLabel, while None
     * yields an empty list. A new list is built on each call.
     */
    @Override
    public List<ActionModel.Action> getActions() {
      ActionCatalog.ActionType[] actionTypes = ActionType.values();
      Iterable grouped = (Iterable)(new ArrayList());
      int count = actionTypes.length;

      int pos;
      int matches;
      for(pos = 0; pos < count; ++pos) {
        ActionCatalog.ActionType actionType = actionTypes[pos];
        // The None check keeps placeholder actions such as Holder out even when this method is
        // called on None itself.
        if (actionType.getGroup() == this && actionType.getGroup() != None) {
          matches = 1;
        } else {
          matches = 0;
        }

        if (matches != 0) {
          ((Collection)grouped).add(actionType);
        }
      }

      Iterable source = (Iterable)((List)grouped);
      Collection destination = (Collection)(new ArrayList());
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
        Object element = iterator.next();
        ActionCatalog.ActionType it = (ActionCatalog.ActionType)element;
        if (it.isMenuItem()) {
          destination.add(element);
        }
      }

      return (List)destination;
    }

    public static final class GroupTypeLookup {
      /**
       * Uses the same linear scan as the action lookup but matches on getKey. find("network")
       * returns Network, and an unmatched or null key throws NoSuchElementException.
       */
      public final GroupType find(String type) {
        ActionCatalog.GroupType[] groupTypes = values();
        int count = groupTypes.length;
        int match = 0;

        Object element;
        do {
          if (match >= count) {
            throw new NoSuchElementException("Array contains no element matching the predicate.");
          }

          element = (Object)groupTypes[match];
          ++match;
        } while(!((ActionCatalog.GroupType)element).getKey().equals(type));

        return (ActionCatalog.GroupType)element;
      }
    }
  }
}
