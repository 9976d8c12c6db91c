/*
 * Checks that library bytecode reads no R field that is missing from the R classes on the test
 * classpath. scan walks every non-R class file under target/aar-classes with ASM and records each
 * field instruction on an R$type owner, grouped by owner. The test then loads each owner without
 * initializing it and looks up each recorded name. It fails when any owner class or field is
 * missing, or when the scan found implausibly little.
 */
package de.syritia.blaetterkatalog.customer.emp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Every R field that the libraries' compiled code reads (GETSTATIC on some package's R$type) must exist in the
 * R classes that android-res.sh generated, or that code fails at run time with NoSuchFieldError.
 * Scans target/aar-classes (AAR classes.jar contents plus the generated R classes) with ASM (from Robolectric).
 */
public class LibraryRFieldsTest {
    @Test
    public void everyRFieldReadByLibraryCodeExists() throws Exception {
        // A relative path, resolved against the directory the test runs from.
        Path root = Paths.get("target/aar-classes");
        Map<String, Set<String>> reads = new TreeMap<>();
        // try-with-resources closes the directory stream that Files.walk keeps open.
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class"))
                    .filter(p -> !p.getFileName().toString().matches("R(\\$.*)?\\.class"))
                    .forEach(p -> scan(p, reads));
        }
        List<String> missing = new ArrayList<>();
        int fields = 0;
        // Uses the test's own class loader, so the lookups see the R classes on the test
        // classpath.
        ClassLoader loader = getClass().getClassLoader();
        for (Map.Entry<String, Set<String>> e : reads.entrySet()) {
            Class<?> r;
            try {
                // Converts the internal name to a binary name, for example
                // androidx/core/R$styleable becomes androidx.core.R$styleable. Passing false means
                // the class's static initializer is not run.
                r = Class.forName(e.getKey().replace('/', '.'), false, loader);
            } catch (ClassNotFoundException ex) {
                // A missing owner class is reported once, and its fields are not counted.
                missing.add(e.getKey() + " (class)");
                continue;
            }
            for (String f : e.getValue()) {
                fields++;
                try {
                    // getField finds public fields only, which suits R fields because they are
                    // public static.
                    r.getField(f);
                } catch (NoSuchFieldException ex) {
                    missing.add(e.getKey() + "." + f);
                }
            }
        }
        System.out.println("LibraryRFieldsTest: " + fields + " R fields of " + reads.size()
                + " R classes read by library code; missing: " + missing);
        // Guards against a passing run over an empty or wrong directory, where reads would hold
        // few or no entries.
        assertTrue("scanned too little: " + fields, fields > 1000);
        // A known read that must be present. If androidx/core/R$styleable was never recorded, get
        // returns null and this line fails with an exception.
        assertTrue(reads.get("androidx/core/R$styleable").contains("ColorStateListItem_android_lStar"));
        // Comparing the printed list with "[]" makes a failure message list every missing name.
        assertEquals("R fields read by library code but not generated", "[]", missing.toString());
    }

    private static void scan(Path p, Map<String, Set<String>> reads) {
        try {
            // Skipping debug information and stack map frames does not affect the field
            // instructions that are visited.
            new ClassReader(Files.readAllBytes(p)).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int acc, String n, String d, String s, String[] ex) {
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitFieldInsn(int op, String owner, String name, String desc) {
                            // Accepts an owner with an optional package prefix and a lowercase R
                            // type. For example "androidx/core/R$styleable" and "R$id" match, and
                            // "a/R$Id" does not. Every field opcode counts, not only GETSTATIC.
                            if (owner.matches("(.+/)?R\\$[a-z]+")) {
                                reads.computeIfAbsent(owner, k -> new TreeSet<>()).add(name);
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            // Rethrown unchecked because scan is called from a forEach lambda, which cannot throw
            // IOException.
            throw new UncheckedIOException(e);
        }
    }
}
