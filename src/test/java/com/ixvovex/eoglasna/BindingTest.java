package com.ixvovex.eoglasna;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.ixvovex.eoglasna.databinding.*;

import org.junit.Test;

public class BindingTest extends AppTestBase {

    /** Each layout inflates and binds through its binding class, which checks each id and type. */
    @Test
    public void everyLayoutInflatesThroughItsBindingClass() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_eOglasna));
        Class<?>[] bindings = {ActivityLoginBinding.class, ActivityPrincipalPanelBinding.class,
                ActivityProfessorLoginBinding.class, ActivityProfessorPanelBinding.class,
                ActivityProfessorStudentManagerBinding.class, ActivityStudentLoginBinding.class,
                ActivityStudentPanelBinding.class, ActivityStudentPreLoginBinding.class,
                InputGroupNameBinding.class, InputMessageBinding.class, PanelLayoutBinding.class,
                PanelLayoutmessagesBinding.class, RenameGroupBinding.class, StudentListPanelBinding.class};
        for (Class<?> binding : bindings) {
            // bind() casts the root and finds each id as the type the class declares
            ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(binding.getSimpleName(), bound.getRoot());
        }
    }
}
