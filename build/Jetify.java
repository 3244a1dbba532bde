/*
 * Rewrites in place every .class file under the com/scwang/smart subtree of the directory given as
 * the first argument. Any type name that starts with a prefix from MAP gets the paired replacement
 * instead. ClassReader passes each file through a ClassRemapper, which asks the Remapper for every
 * type name, into a ClassWriter whose bytes then overwrite the file. All paths are collected
 * before any file is written.
 */
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites the support-library names in the SmartRefreshLayout 2.x classes (built for jetifier)
 * to their androidx names, in place: java Jetify.java <classes dir>.
 */
public class Jetify {
    /**
     * The first matching prefix wins, so specific entries must come before broader ones. If
     * android/support/v4/view/ came first, ViewPager would become androidx/core/view/ViewPager.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // For example, android/support/v4/view/ViewCompat keeps its tail and becomes
                // androidx/core/view/ViewCompat. Nested names such as ViewPager$X also follow
                // their outer class. Unmatched names and already mapped names come back unchanged,
                // so a second run changes nothing.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        List<Path> classes;
        try (Stream<Path> s = Files.walk(Paths.get(args[0], "com/scwang/smart"))) {
            classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : classes) {
            ClassReader reader = new ClassReader(Files.readAllBytes(p));
            // With flags 0 the writer computes neither stack sizes nor frames; it writes what the
            // remapped input supplies.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(p, writer.toByteArray());
        }
    }
}
