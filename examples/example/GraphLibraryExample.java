package example;

import app.diagram.layout.Graph2D;
import app.diagram.layout.Graph2DView;
import app.layout.routing.LayoutContext;
import app.reflect.Node2;
import graphml.io.ExtendedGraphMLHandler;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * How the graph library is called: a small tree as a Graph2D, laid out by the tree layouter,
 * written to a GraphML file with its realizers and read back, and shown in a Graph2DView in a window.
 */
public class GraphLibraryExample {
    public static void main(String[] args) throws Exception {
        Graph2D tree = new Graph2D();
        // Nodes start at (0, 0); only the layout below places them. The tree ends with 10 nodes
        // (root, a, b, c and two children each) and 9 edges.
        Node2 root = tree.createNode(0, 0, "root");
        for (String name : new String[] {"a", "b", "c"}) {
            Node2 child = tree.createNode(0, 0, name);
            tree.createEdge(root, child);
            for (int i = 1; i <= 2; i++) {
                tree.createEdge(child, tree.createNode(0, 0, name + i));
            }
        }
        // The layout runs before writing, so the GraphML holds laid-out positions.
        new LayoutContext().doLayout(tree);

        Path file = Files.createTempFile("tree", ".graphml");
        try (OutputStream out = Files.newOutputStream(file)) {
            new ExtendedGraphMLHandler().write(tree, out);
        }
        // The counts printed below come from a fresh graph read from the file, not from the tree.
        Graph2D read = new Graph2D();
        try (InputStream in = Files.newInputStream(file)) {
            new ExtendedGraphMLHandler().read(in, read);
        }
        // The file is deleted before the print, so the path shown no longer exists.
        Files.delete(file);
        System.out.println("wrote and read " + file + ": " + read.nodeCount() + " nodes, " + read.edgeCount() + " edges");

        // Swing components are built on the event thread. fitContent comes after setVisible so the
        // view already has its size.
        SwingUtilities.invokeLater(() -> {
            Graph2DView view = new Graph2DView(read);
            JFrame frame = new JFrame("Graph library example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(view);
            frame.setSize(640, 480);
            frame.setVisible(true);
            view.fitContent();
        });
    }
}
