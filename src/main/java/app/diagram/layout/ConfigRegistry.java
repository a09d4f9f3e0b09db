package app.diagram.layout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named configurations; each entry is built once from a map keyed by component class and
 * shared by every node applying that name.
 */
public final class ConfigRegistry
{
    private final ConfigEntry defaultConfig;
    Map configs;
    Set configNames;

    private ConfigRegistry() {
        this.defaultConfig= new ConfigEntry("DEFAULT");
        this.configs= new HashMap();
        // Live read-only view over the key set, so names added or removed later show up without
        // rebuilding it.
        this.configNames= Collections.unmodifiableSet(this.configs.keySet());
    }

    public Map newConfigMap() {
        return new HashMap();
    }

    /**
     * Registering an existing name replaces its entry; nodes already holding the old entry keep it
     * until reapplied.
     */
    public void register( String name, Map config_map) {
        ConfigEntry config= createConfig( name, config_map);
        this.configs.put( name, config);
    }

    /**
     * Returns null both for an unknown name and for a type this registry does not hold, so callers
     * cannot tell the two apart.
     */
    public Object getByType( String configuration_name, Class type) {
        ConfigEntry config= (ConfigEntry)this.configs.get( configuration_name);
        if( config == null) {
            return null;
        } else if( type == sz.class) {
            return config.sz;
        } else if( type == jw.class) {
            return config.jw;
        } else if( type == eW.class) {
            return config.eW;
        } else if( type == HotSpotPainter.class) {
            // The HotSpotPainter slot is stored in the hotSpotPainter field.
            return config.hotSpotPainter;
        } else if( type == eK.class) {
            return config.eK;
        } else if( type == hL.class) {
            return config.hL;
        } else if( type == Bx.class) {
            return config.bx;
        } else if( type == BI.class) {
            return config.bi;
        } else if( type == kF.class) {
            return config.kF;
        } else if( type == O.class) {
            return config.o;
        } else if( type == BH.class) {
            return config.bh;
        } else if( type == g.s.g.v.class) {
            return config.gv;
        } else if( type == s.class) {
            return config.s;
        } else if( type == yY.class) {
            return config.yY;
        } else if( type == ViewChangeListener.class) {
            // The ViewChangeListener component sits in viewChangeListener, not in the yY field used by
            // notifyChanged.
            return config.viewChangeListener;
        } else if( type == nx.class) {
            return config.nx;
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
     * Unlike getByType, an unknown name is an error here rather than null.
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

    public void applyConfig( LayoutNode node, String configuration_name) {
        ConfigEntry new_config= getConfig( configuration_name);

        // Reapplying the same entry is a no-op, so listeners and refresh run only on a real
        // change.
        if( node.config != new_config) {
            node.config= new_config;
            notifyChanged( node);
        }
    }

    public Set getConfigNames() {
        return this.configNames;
    }

    /**
     * Nodes already using the removed entry keep it; only later lookups by this name fail.
     */
    public void removeConfig( String configuration_name) {
        configs.remove( configuration_name);
    }

    //---------------------------------------------------------------------------------------------
    static void notifyChanged( LayoutNode node) {
        {
            yY viewChangeListener = node.config.yY;
            if( viewChangeListener != null) {
                viewChangeListener.initialize( node);
            }
        }

        node.onConfigurationChanged();
        node.refresh();
    }

    /**
     * Builds a private entry that is not registered, so no other node shares it.
     */
    static void applyNewConfig( LayoutNode node, String key, Map map) {
        node.config= ConfigRegistry.createConfig(key, map);
        ConfigRegistry.notifyChanged( node);
    }

    // every part of the configuration is looked up in the map by its type
    private static ConfigEntry createConfig( String name, Map map) {
        ConfigEntry config= new ConfigEntry(name);

        config.sz= (sz)map.get( sz.class);
        config.jw= (jw)map.get( jw.class);
        config.eW= (eW)map.get( eW.class);
        config.hotSpotPainter= (HotSpotPainter)map.get( HotSpotPainter.class);
        config.eK= (eK)map.get( eK.class);
        config.hL= (hL)map.get( hL.class);
        config.bx= (Bx)map.get( Bx.class);
        config.bi= (BI)map.get( BI.class);
        config.kF= (kF)map.get( kF.class);
        config.o= (O)map.get( O.class);
        config.bh= (BH)map.get( BH.class);
        config.gv= (g.s.g.v)map.get( g.s.g.v.class);
        config.s= (s)map.get( s.class);
        config.yY= (yY)map.get( yY.class);
        config.viewChangeListener= (ViewChangeListener)map.get( ViewChangeListener.class);
        config.nx= (nx)map.get( nx.class);
        config.viewMapper= (ViewMapper)map.get( ViewMapper.class);

        return config;
    }
}
