/*
 * Supplies the instrument and deinstrument tasks with two values computed once when the class
 * loads: the canonical path of the jar or directory holding RewriteAgent, and the process id of
 * the running JVM. Both live in static fields, so every task in the JVM shares them, and the
 * static setters replace them for all later readers. The subclasses attach to that pid and load
 * the agent from that path.
 */
package io.bugtags.gradle.rewriter;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import io.bugtags.rewrite.RewriteAgent;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;
import org.gradle.api.DefaultTask;

public class BaseTask extends DefaultTask implements GroovyObject {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    /**
     * Process id text, taken from the runtime name up to its first @.
     */
    private static String pid;
    private static String jarFilePath;
    /* synthetic */ public static transient boolean __$stMC;

    // Path of the jar holding RewriteAgent, and the pid of this JVM taken from the runtime name
    static {
        try {
            // Reads RewriteAgent.class.protectionDomain.codeSource.location.toURI().path,
            // evaluating the innermost slot first (4, 3, 2, 1, then 0). Going through the URI
            // decodes escapes such as %20 into spaces.
            jarFilePath = (String) ShortTypeHandling.castToString($getCallSiteArray()[0]
                    .callGetProperty($getCallSiteArray()[1]
                    .call($getCallSiteArray()[2]
                    .callGetProperty($getCallSiteArray()[3]
                    .callGetProperty($getCallSiteArray()[4].callGetProperty(RewriteAgent.class))))));
            // new File(path).getCanonicalPath() makes the path absolute, resolves . and ..
            // segments, and may throw IOException.
            jarFilePath = (String) ShortTypeHandling.castToString($getCallSiteArray()[5]
                    .call($getCallSiteArray()[6].callConstructor(File.class, jarFilePath)));
            String runtimeName = (String) ShortTypeHandling.castToString($getCallSiteArray()[7]
                    .call($getCallSiteArray()[8].call(ManagementFactory.class)));
            // Example: a runtime name of 12345@buildhost gives an @ index of 5 and a pid of 12345.
            // A name without @ gives -1, and subSequence(0, -1) throws.
            int atIndex = DefaultTypeTransformation.intUnbox($getCallSiteArray()[9].call(runtimeName, "@"));
            pid = (String) ShortTypeHandling.castToString($getCallSiteArray()[10]
                    .call(runtimeName, Integer.valueOf(0), Integer.valueOf(atIndex)));
        } catch (Throwable throwable) {
            // Any failure here, checked ones included, escapes the static initializer, which the
            // JVM reports as ExceptionInInitializerError, and the class then cannot be used.
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    public BaseTask(){
        $getCallSiteArray();
        this.metaClass = $getStaticMetaClass();
    }

    // Lets a throwable from a call site pass through unchanged without declaring it
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Returns the same field as getJarFilePath, after making sure the call-site table exists.
     */
    public static String getJarPath() {
        $getCallSiteArray();
        return jarFilePath;
    }

    public static String getPid() {
        $getCallSiteArray();
        return pid;
    }

    private static CallSiteArray $createCallSiteArray() {
        // Eleven slots; their indexes must match those used in the static initializer.
        String[] stringArray = new String[11];
        $createCallSiteArray_1(stringArray);
        return new CallSiteArray(BaseTask.class, stringArray);
    }

    private static void $createCallSiteArray_1(String[] stringArray) {
        stringArray[0] = "path";
        stringArray[1] = "toURI";
        stringArray[2] = "location";
        stringArray[3] = "codeSource";
        stringArray[4] = "protectionDomain";
        stringArray[5] = "getCanonicalPath";
        // This name marks a constructor call site, used with callConstructor to create the File.
        stringArray[6] = "<$constructor$>";
        stringArray[7] = "getName";
        stringArray[8] = "getRuntimeMXBean";
        stringArray[9] = "indexOf";
        stringArray[10] = "subSequence";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }
        return callSiteArray.array;
    }

    public static String getJarFilePath() {
        return jarFilePath;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != BaseTask.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }

    private transient MetaClass metaClass;

    public MetaClass getMetaClass() {
        MetaClass metaClass = this.metaClass;
        if (metaClass == null) {
            this.metaClass = $getStaticMetaClass();
            metaClass = this.metaClass;
        }
        return metaClass;
    }

    public Object getProperty(String string) {
        return this.getMetaClass().getProperty(this, string);
    }

    public Object invokeMethod(String string, Object object) {
        return this.getMetaClass().invokeMethod(this, string, object);
    }

    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    /**
     * Replaces the path for every task in this JVM that reads it afterwards.
     */
    public static void setJarFilePath(String jarFilePath) {
        BaseTask.jarFilePath = jarFilePath;
    }

    public static void setPid(String pid) {
        BaseTask.pid = pid;
    }

}
