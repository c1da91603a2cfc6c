package io.bugtags.gradle.upload;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.io.FileWriter;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.Project;

/**
 * Action of the per-variant bugtagsProguard<Variant>Config task.
 */
class BugtagsUploader$_apply_closure1$_closure4$_closure5 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private Reference project;
    private Reference variant;

    public BugtagsUploader$_apply_closure1$_closure4$_closure5(Object _outerInstance, Object _thisObject, Reference variant, Reference project) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.variant = variant;
        this.project = project;
    }

    // writes a ProGuard rule keeping line numbers and adds it to the variant's build type
    public Object doCall(Object it) {
        try {
        CallSite[] sites = $getCallSiteArray();
        // The path is resolved against the project directory, so each module gets its own rule
        // file.
        Object proguardFile = sites[0].call(this.project.get(), "build/intermediates/bugtags/bugtags.pro");
        // Parent directories are created first because FileWriter cannot create a file in a
        // missing directory.
        sites[1].call(sites[2].call(proguardFile));
        // The file is written only when absent, but joins the build type's ProGuard files each run.
        if (DefaultTypeTransformation.booleanUnbox(sites[3].call(proguardFile))) {
            return sites[8].call(sites[9].callGetProperty(sites[10].call(this.variant.get())), proguardFile);
        } else {
            FileWriter fileWriter = (FileWriter) ScriptBytecodeAdapter.castToType(sites[4].callConstructor(FileWriter.class, sites[5].callGetProperty(proguardFile)), FileWriter.class);
            // Keeps line numbers and source file names in the stack traces of the minified app.
            sites[6].call(fileWriter, "-keepattributes LineNumberTable,SourceFile\n");
            sites[7].call(fileWriter);
            // The rule joins the build type's ProGuard files, so it applies to every variant
            // sharing that build type.
            sites[8].call(sites[9].callGetProperty(sites[10].call(this.variant.get())), proguardFile);
            return sites[11].call(sites[12].callGetProperty(this.project.get()), "Tracker add progurard config!");

        }
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object doCall() {
        $getCallSiteArray();
        return doCall(null);
    }

    public Project getProject() {
        try {
        $getCallSiteArray();
        return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object getVariant() {
        $getCallSiteArray();
        return this.variant.get();
    }

    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader$_apply_closure1$_closure4$_closure5.class) {
            mc = ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }
            mc = info.getMetaClass();
        }
        return mc;
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[13];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader$_apply_closure1$_closure4$_closure5.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "file";
        names[1] = "mkdirs";
        names[2] = "getParentFile";
        names[3] = "exists";
        names[4] = "<$constructor$>";
        names[5] = "path";
        names[6] = "write";
        names[7] = "close";
        names[8] = "proguardFiles";
        names[9] = "buildType";
        names[10] = "getBuildType";
        names[11] = "info";
        names[12] = "logger";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
