/*
 * Keeps named node configurations, each a ConfigEntry built from a map keyed by component class.
 * Entries are added with register, read back by component type with getByType, and put on a node
 * with applyConfig. Any change to a node's entry goes through notifyChanged, which runs the
 * entry's initializer before the node updates and refreshes. The default entry is created apart
 * and is not put in the name map.
 */
package app.diagram.layout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry
{
    private final ConfigEntry defaultConfig;
    /**
     * Maps configuration names to ConfigEntry objects; a name registered again replaces its old
     * entry.
     */
    Map configs;
    /**
     * A read-only view of the keys of configs, so it follows later register and removeConfig
     * calls.
     */
    Set configNames;

    ConfigRegistry() {
        // This entry is not in configs, so looking up "DEFAULT" by name fails unless it is
        // registered too.
        this.defaultConfig= new ConfigEntry("DEFAULT");
        this.configs= new HashMap();
        this.configNames= Collections.unmodifiableSet(this.configs.keySet());
    }

    /**
     * Returns an empty map to fill with component objects keyed by their class before passing it
     * to register.
     */
    public Map newConfigMap() {
        return new HashMap();
    }

    public void register( String name, Map config_map) {
        ConfigEntry config= createConfig( name, config_map);
        this.configs.put( name, config);
    }

    /**
     * Returns null both for an unknown name and for a type that matches no slot; a known type
     * whose component was missing from the map also gives null.
     */
    public Object getByType( String configuration_name, Class type) {
        ConfigEntry config= (ConfigEntry)this.configs.get( configuration_name);
        if( config == null) {
            return null;
        } else if( type == NodePainter.class) {
            return config.painter;
        } else if( type == ConfigEntry.Slot2.class) {
            return config.slot2;
        } else if( type == ConfigEntry.Slot3.class) {
            return config.slot3;
        } else if( type == HotSpotPainter.class) {
            // The HotSpotPainter slot is stored in the hotSpotPainter field.
            return config.hotSpotPainter;
        } else if( type == ConfigEntry.Slot5.class) {
            return config.slot5;
        } else if( type == ConfigEntry.Slot6.class) {
            return config.slot6;
        } else if( type == ConfigEntry.Slot7.class) {
            return config.slot7;
        } else if( type == ConfigEntry.Slot8.class) {
            return config.slot8;
        } else if( type == ConfigEntry.Slot9.class) {
            return config.slot9;
        } else if( type == ConfigEntry.Slot10.class) {
            return config.slot10;
        } else if( type == ConfigEntry.Slot11.class) {
            return config.slot11;
        } else if( type == ConfigEntry.Slot12.class) {
            return config.slot12;
        } else if( type == ConfigEntry.Slot13.class) {
            return config.slot13;
        } else if( type == ConfigInitializer.class) {
            return config.initializer;
        } else if( type == ViewChangeListener.class) {
            // The ViewChangeListener component sits in viewChangeListener, not in the initializer field used by
            // notifyChanged.
            return config.viewChangeListener;
        } else if( type == ConfigEntry.Slot16.class) {
            return config.slot16;
        } else if( type == ViewMapper.class) {
            return config.viewMapper;
        } else {
            return null;
        }
    }

    ConfigEntry getDefaultConfig() {
        return this.defaultConfig;
    }

    /**
     * Unlike getByType, an unknown name throws IllegalArgumentException here instead of returning
     * null.
     */
    ConfigEntry getConfig( String name) {
        ConfigEntry config= (ConfigEntry)this.configs.get( name);
        if( config == null) {
            throw new IllegalArgumentException(
                "Given configuration for GenericNodeRealizer does not exist: "+
                "\""+name+"\"");
        }
        return config;
    }

    public void applyConfig( GenericNodeRealizer node, String configuration_name) {
        ConfigEntry new_config= getConfig( configuration_name);

        // The comparison is by reference; registering the same name again makes a new entry, so
        // applying it afterwards still triggers notifyChanged.
        if( node.config != new_config) {
            node.config= new_config;
            notifyChanged( node);
        }
    }

    public Set getConfigNames() {
        return this.configNames;
    }

    public void removeConfig( String configuration_name) {
        // Nodes that already hold the removed entry keep it; only later lookups by this name fail.
        configs.remove( configuration_name);
    }

    //---------------------------------------------------------------------------------------------
    static void notifyChanged( GenericNodeRealizer node) {
        {
            // The initializer runs first, so the node sees its new components before
            // onConfigurationChanged and refresh.
            ConfigInitializer viewChangeListener = node.config.initializer;
            if( viewChangeListener != null) {
                viewChangeListener.initialize( node);
            }
        }

        node.onConfigurationChanged();
        node.refresh();
    }

    static void applyNewConfig( GenericNodeRealizer node, String key, Map map) {
        // The entry built here is not registered, so no name lookup can return it, and
        // notifyChanged runs even if the contents match the old entry.
        node.config= ConfigRegistry.createConfig(key, map);
        ConfigRegistry.notifyChanged( node);
    }

    // every part of the configuration is looked up in the map by its type
    private static ConfigEntry createConfig( String name, Map map) {
        // A missing key leaves its slot null, and a value of the wrong class throws
        // ClassCastException.
        ConfigEntry config= new ConfigEntry(name);

        config.painter= (NodePainter)map.get( NodePainter.class);
        config.slot2= (ConfigEntry.Slot2)map.get( ConfigEntry.Slot2.class);
        config.slot3= (ConfigEntry.Slot3)map.get( ConfigEntry.Slot3.class);
        config.hotSpotPainter= (HotSpotPainter)map.get( HotSpotPainter.class);
        config.slot5= (ConfigEntry.Slot5)map.get( ConfigEntry.Slot5.class);
        config.slot6= (ConfigEntry.Slot6)map.get( ConfigEntry.Slot6.class);
        config.slot7= (ConfigEntry.Slot7)map.get( ConfigEntry.Slot7.class);
        config.slot8= (ConfigEntry.Slot8)map.get( ConfigEntry.Slot8.class);
        config.slot9= (ConfigEntry.Slot9)map.get( ConfigEntry.Slot9.class);
        config.slot10= (ConfigEntry.Slot10)map.get( ConfigEntry.Slot10.class);
        config.slot11= (ConfigEntry.Slot11)map.get( ConfigEntry.Slot11.class);
        config.slot12= (ConfigEntry.Slot12)map.get( ConfigEntry.Slot12.class);
        config.slot13= (ConfigEntry.Slot13)map.get( ConfigEntry.Slot13.class);
        config.initializer= (ConfigInitializer)map.get( ConfigInitializer.class);
        config.viewChangeListener= (ViewChangeListener)map.get( ViewChangeListener.class);
        config.slot16= (ConfigEntry.Slot16)map.get( ConfigEntry.Slot16.class);
        config.viewMapper= (ViewMapper)map.get( ViewMapper.class);

        return config;
    }
}
