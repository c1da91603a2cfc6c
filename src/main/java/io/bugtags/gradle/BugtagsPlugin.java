/*
 * Applies the bugtags setup to a Gradle project. It registers a BugtagsExtension under the name
 * bugtags in the project's extensions, then passes the project to the static apply of
 * BugtagsUploader and then of BugtagsRewriter. Each call is dispatched by name through a cached
 * call-site table whose slot names are filled in $createCallSiteArray_1, so the slot indexes used
 * in apply must match that list.
 */
package io.bugtags.gradle;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import io.bugtags.gradle.rewriter.BugtagsRewriter;
import io.bugtags.gradle.upload.BugtagsUploader;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class BugtagsPlugin implements GroovyObject, Plugin<Project> {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    /* synthetic */ public static transient boolean __$stMC;

    public BugtagsPlugin(){
        $getCallSiteArray();
        this.metaClass = $getStaticMetaClass();
    }

    @Override
    public void apply(Project project) {
        CallSite[] callSiteArray = $getCallSiteArray();
        try {
            // Slot 1 reads the project's extensions property and slot 0 calls create on it with
            // the name and type, so the extension exists before either apply call runs.
            Object object = callSiteArray[1].callGetProperty(project);
            callSiteArray[0].call(object, "bugtags", BugtagsExtension.class);
            callSiteArray[2].call(BugtagsUploader.class, project);
            callSiteArray[3].call(BugtagsRewriter.class, project);
        } catch (Throwable throwable) {
            throw BugtagsPlugin.<RuntimeException>rethrow(throwable);
        }
    }

    // Lets a throwable from a call site pass through unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is what gets thrown; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) throwable;
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] stringArray = new String[4];
        $createCallSiteArray_1(stringArray);
        return new CallSiteArray(BugtagsPlugin.class, stringArray);
    }

    private static void $createCallSiteArray_1(String[] stringArray) {
        stringArray[0] = "create";
        stringArray[1] = "extensions";
        stringArray[2] = "apply";
        // Slots 2 and 3 share a name but are separate call sites, one for each receiver class.
        stringArray[3] = "apply";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != BugtagsPlugin.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }

    /**
     * Transient; getMetaClass recreates it when it is null.
     */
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

    public void setProperty(String string, Object object) {
        this.getMetaClass().setProperty(this, string, object);
    }

}
