/*
 * Thin wrapper over Resources.getString, which throws Resources.NotFoundException for an unknown
 * id.
 */
package sk.fenlevel.toolsforgmail.schedulers;

import android.content.res.Resources;

public final class ResourceHelper {
    private final Resources resources;
    
    public final String getString(int id) {
        String string = this.resources.getString(id);
        return string;
    }
    
    public ResourceHelper(Resources resources) {
        super();
        this.resources = resources;
    }
}
