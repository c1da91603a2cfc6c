package io.bugtags.gradle.upload;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.Project;

/**
 * Per-variant setup, run for each application variant. It checks that minification and upload are
 * enabled and that both credentials exist, then creates the config and upload tasks and wires them
 * into the build.
 */
class BugtagsUploader$_apply_closure1$_closure4 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private Reference project;

    public BugtagsUploader$_apply_closure1$_closure4(Object _outerInstance, Object _thisObject, Reference project) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.project = project;
    }

    public Object doCall(Object variant) {
        try {
        Reference variantReference = new Reference(variant);
        CallSite[] sites = $getCallSiteArray();
        Object result;
        // Without minification there is no mapping file, so the variant gets no tasks at all.
        if (!DefaultTypeTransformation.booleanUnbox(sites[0].callGetProperty(sites[1].callGetProperty(variantReference.get())))) {
            sites[2].call(sites[3].callGetProperty(this.project.get()), "Tracker upload minifyEnabled: false");
            result = null;
        } else if (!DefaultTypeTransformation.booleanUnbox(sites[4].callGetProperty(sites[5].callGetProperty(this.project.get())))) {
            sites[6].call(sites[7].callGetProperty(this.project.get()), "Tracker upload disabled");
            result = null;
        } else {
            // Extension values are defaults that the variant's ext checks below may replace.
            Reference appKey = new Reference(sites[8].callGetProperty(sites[9].callGetProperty(this.project.get())));
            Reference appSecret = new Reference(sites[10].callGetProperty(sites[11].callGetProperty(this.project.get())));

            // values set on the variant's ext override the extension's
            if (DefaultTypeTransformation.booleanUnbox(sites[12].call(sites[13].callGetProperty(variantReference.get()), "bugtagsAppKey")) && ScriptBytecodeAdapter.compareNotEqual(sites[14].callGetProperty(variantReference.get()), null)) {
                appKey.set(sites[15].callGetProperty(variantReference.get()));
            }

            // A null ext value is ignored, so the extension value stays.
            if (DefaultTypeTransformation.booleanUnbox(sites[16].call(sites[17].callGetProperty(variantReference.get()), "bugtagsAppSecret")) && ScriptBytecodeAdapter.compareNotEqual(sites[18].callGetProperty(variantReference.get()), null)) {
                appSecret.set(sites[19].callGetProperty(variantReference.get()));
            }

            // Both branches make the same null checks. A missing key or secret skips the variant
            // with an info message and creates no tasks.
            if (BytecodeInterface8.isOrigZ() && !__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) {
                if (ScriptBytecodeAdapter.compareEqual(appKey.get(), null) || ScriptBytecodeAdapter.compareEqual(appSecret.get(), null)) {
                    sites[22].call(sites[23].callGetProperty(this.project.get()), "Tracker mapping upload need to config appKey and appSecret!");
                    return null;
                }
            } else if (ScriptBytecodeAdapter.compareEqual(appKey.get(), null) || ScriptBytecodeAdapter.compareEqual(appSecret.get(), null)) {
                sites[20].call(sites[21].callGetProperty(this.project.get()), "Tracker mapping upload need to config appKey and appSecret!");
                return null;
            }

            // The secret itself is never printed; six asterisks always stand in its place.
            sites[24].call(sites[25].callGetProperty(this.project.get()), sites[26].call(String.class, "appKey:%s, appSecret:%s", appKey.get(), "******"));
            // Capitalized, e.g. release becomes Release, giving names such as
            // bugtagsUploadReleaseMapping and packageRelease.
            Reference variantName = new Reference(sites[27].call(sites[28].callGetProperty(variantReference.get())));
            // Task names embed the variant, so each variant registers its own pair; creating a
            // second task with the same name would fail.
            Object proguardTask = sites[29].call(sites[30].call(this.project.get(), new GStringImpl(new Object[]{variantName.get()}, new String[]{"bugtagsProguard", "Config"})), new BugtagsUploader$_apply_closure1$_closure4$_closure5(this, this.getThisObject(), variantReference, this.project));
            Object uploadTask = sites[31].call(sites[32].call(this.project.get(), new GStringImpl(new Object[]{variantName.get()}, new String[]{"bugtagsUpload", "Mapping"})), new BugtagsUploader$_apply_closure1$_closure4$_closure6(this, this.getThisObject(), variantReference, this.project, appKey, appSecret, variantName));
            // findByName returns null for an absent task, so each link is added only when the
            // named task exists. tasks[name] alone would throw.
            if (ScriptBytecodeAdapter.compareNotEqual(sites[33].call(sites[34].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"package", ""})), null)) {
                sites[35].call(sites[36].call(sites[37].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"package", ""})), uploadTask);
            }

            // Upload runs after the task that writes the mapping file: proguard<Variant> if
            // present, else transformClassesAndResourcesWithProguardFor<Variant>.
            if (ScriptBytecodeAdapter.compareNotEqual(sites[38].call(sites[39].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"proguard", ""})), null)) {
                sites[40].call(uploadTask, sites[41].call(sites[42].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"proguard", ""})));
            } else if (ScriptBytecodeAdapter.compareNotEqual(sites[43].call(sites[44].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"transformClassesAndResourcesWithProguardFor", ""})), null)) {
                sites[45].call(uploadTask, sites[46].call(sites[47].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"transformClassesAndResourcesWithProguardFor", ""})));
            }

            // The rule file must exist before resource processing, so process<Variant>Resources
            // waits for the config task.
            if (ScriptBytecodeAdapter.compareNotEqual(sites[48].call(sites[49].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"process", "Resources"})), null)) {
                sites[50].call(sites[51].call(sites[52].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"process", "Resources"})), proguardTask);
            }

            // The config task itself waits for manifest processing, giving the order manifest,
            // config, resources.
            if (ScriptBytecodeAdapter.compareNotEqual(sites[53].call(sites[54].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"process", "Manifest"})), null)) {
                result = sites[55].call(proguardTask, sites[56].call(sites[57].callGetProperty(this.project.get()), new GStringImpl(new Object[]{variantName.get()}, new String[]{"process", "Manifest"})));
            } else {
                result = null;
            }
        }

        return result;
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Project getProject() {
        try {
        $getCallSiteArray();
        return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader$_apply_closure1$_closure4.class) {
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
        String[] names = new String[58];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader$_apply_closure1$_closure4.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "minifyEnabled";
        names[1] = "buildType";
        names[2] = "info";
        names[3] = "logger";
        names[4] = "mappingUploadEnabled";
        names[5] = "bugtags";
        names[6] = "info";
        names[7] = "logger";
        names[8] = "appKey";
        names[9] = "bugtags";
        names[10] = "appSecret";
        names[11] = "bugtags";
        names[12] = "has";
        names[13] = "ext";
        names[14] = "bugtagsAppKey";
        names[15] = "bugtagsAppKey";
        names[16] = "has";
        names[17] = "ext";
        names[18] = "bugtagsAppSecret";
        names[19] = "bugtagsAppSecret";
        names[20] = "info";
        names[21] = "logger";
        names[22] = "info";
        names[23] = "logger";
        names[24] = "info";
        names[25] = "logger";
        names[26] = "format";
        names[27] = "capitalize";
        names[28] = "name";
        names[29] = "doLast";
        names[30] = "task";
        names[31] = "doLast";
        names[32] = "task";
        names[33] = "findByName";
        names[34] = "tasks";
        names[35] = "dependsOn";
        names[36] = "getAt";
        names[37] = "tasks";
        names[38] = "findByName";
        names[39] = "tasks";
        names[40] = "dependsOn";
        names[41] = "getAt";
        names[42] = "tasks";
        names[43] = "findByName";
        names[44] = "tasks";
        names[45] = "dependsOn";
        names[46] = "getAt";
        names[47] = "tasks";
        names[48] = "findByName";
        names[49] = "tasks";
        names[50] = "dependsOn";
        names[51] = "getAt";
        names[52] = "tasks";
        names[53] = "findByName";
        names[54] = "tasks";
        names[55] = "dependsOn";
        names[56] = "getAt";
        names[57] = "tasks";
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
