package app.binding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertyTree
  implements MapStore {
  Properties properties;

  public PropertyTree(Properties properties) {
    this.properties = properties;
  }

  // Builds a nested map from the properties under the given prefix, splitting the rest of each key on dots.
  public Map load(String key) {
    // The prefix is stripped as given, so a prefix without its trailing dot still works: with key
    // "a", "a.b.c" yields tokens "b", "c". Keys equal to the prefix leave no tokens and add
    // nothing.
    boolean showTests = Flags.flag; Map<Object, Object> root = new HashMap<Object, Object>();
    Iterator<Map.Entry<Object, Object>> iterator = this.properties.entrySet().iterator(); while (iterator.hasNext()) {
      Map.Entry entry = iterator.next();
      String name = (String)entry.getKey();
      if (!name.startsWith(key))
        continue;  StringTokenizer tokenizer = new StringTokenizer(name.substring(key.length()), ".", false); Map<Object, Object> node = root;
      while (tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        boolean isTerminal = !tokenizer.hasMoreTokens();
        if (showTests)
          break;

        // The last token stores the value; an earlier map under the same token is replaced, so
        // "a.b" after "a.b.c" drops the nested map.
        if (isTerminal) {
          node.put(token, entry.getValue());
          if (!showTests)
            continue;
        }

        // A plain value stored earlier under a token that now needs children makes this cast fail.
        Map<Object, Object> nextNode = (Map<Object, Object>)node.get(token);

        if (nextNode == null) {
          nextNode = new HashMap<Object, Object>();
          node.put(token, nextNode);
        }

        node = nextNode;
        if (showTests)
          return root;
      }
    }  return root;
  }

  // Writes a nested map back as dotted properties; values that are neither maps nor strings remove the key.
  public void store(String key, Map values) {
    // Keys are joined as key + "." + name, so store("x", {"y": {"z": "v"}}) sets "x.y.z" to "v".
    boolean showTests = Flags.flag; Iterator<Map.Entry> iterator = values.entrySet().iterator(); while (iterator.hasNext()) {
      String name; String keyName; Map.Entry entry = iterator.next();
      String baseName = (String)entry.getKey();
      Object value = entry.getValue();

      if (value instanceof Map) {
        store((new StringBuffer()).append(key).append(".").append(baseName).toString(), (Map)value);
        if (!showTests)
          continue;
      }

      if (value instanceof String) {
        keyName = (new StringBuffer()).append(key).append(".").append(baseName).toString();
        this.properties.setProperty(keyName, (String)value);
        if (!showTests)
          continue;
      }

      // Any value that is neither a map nor a string, including null, removes the joined key
      // instead of setting it.
      name = (new StringBuffer()).append(key).append(".").append(baseName).toString();
      this.properties.remove(name);
      if (showTests)
        break;
    }
  }
}
