package ru.fendafen.uppa.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import ru.fendafen.uppa.FeedbackActivity;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentAboutBinding;

/**
 * Фрагмент "О программе", отображающий информацию о версии приложения
 */
public class AboutFragment extends Fragment {

    /** Экземпляр главного обработчика */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Привязка к макету фрагмента */
    private FragmentAboutBinding binding;

    /** Соединение по Bluetooth с ТСД */
    private BtConnection btConnection;

    /** Текстовое поле для отображения версии прошивки ТСД */
    public static TextView tAboutfl;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The static field is set before populateData, which writes the firmware version through
        // it.
        binding = FragmentAboutBinding.inflate(inflater, container, false);
        tAboutfl = binding.tAboutfl;

        // initializeViews must run before populateData, which checks btConnection.
        initializeViews();
        setupListeners();
        populateData();

        return binding.getRoot();
    }

    /**
     * Инициализация представлений и вспомогательных классов
     */
    private void initializeViews() {

        // Инициализация соединения по Bluetooth
        btConnection = new BtConnection(getActivity());
    }

    /**
     * Настройка обработчиков событий
     */
    private void setupListeners() {

        // Обработчик нажатия на кнопку обратной связи
        binding.bSend.setOnClickListener(v -> {
            Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(feedbackIntent);
        });
    }

    /**
     * Заполнение полей данными о версии приложения и прошивки
     */
    private void populateData() {
        // Версия приложения
        String versionName = "4.0.0.0";
        String versionDate = "11.09.2024";

        // Проверка версии прошивки ТСД через интерфейс BtConnection
        if (btConnection == null || BtConnection.iIdsoft <= 0) {
            // Если классы не инициализированы очистить поле версии fl
            tAboutfl.setText("");
        }else{
            // The firmware version is shown only when BtConnection.iIdsoft is positive. For
            // example, parts 3 and 12 display as "3.12" after the label.
            tAboutfl.setText(getString(R.string.text_versionflcon) + " " + String.format("%d.%d", BtConnection.iSoftVer1, BtConnection.iSoftVer2));
        }

        // Установка текста
        binding.tAbout.setText(getString(R.string.text_version) + " " + versionName);
        binding.tDate.setText(versionDate);

        // Проверка и форматирование даты выпуска прошивки
        if (btConnection != null && BtConnection.sDatemade != null) {
            // If the date cannot be parsed, for example because it is not in yyyy-MM-dd form, the
            // error string is shown instead. If sDatemade is null, tDatevyp is left untouched.
            try {
                // Преобразуем BtConnection.sDatemade (формат "yyyy-MM-dd") в "dd.MM.yyyy"
                LocalDate date = LocalDate.parse(BtConnection.sDatemade, DateTimeFormatter.ISO_LOCAL_DATE);
                String formattedDate = date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.getDefault()));
                binding.tDatevyp.setText(getString(R.string.datemade)+": " +formattedDate);
            } catch (Exception e) {
                // Обработка ошибки парсинга даты
                e.printStackTrace();
                binding.tDatevyp.setText(getString(R.string.error_date_parsing));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // bAbout is true from onStart until the view is destroyed. Stopping the fragment alone
        // does not clear it.
        super.onDestroyView();

        // Сброс флага состояния
        MainActivity.bAbout = false;

        // Очистка ссылки на привязку
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Скрытие нижней панели навигации
        if (MainActivity.bottomNavigationView != null) {
            // The bar is hidden each time this screen starts. CfpFragment shows it again in its
            // own onStart.
            MainActivity.bottomNavigationView.setVisibility(View.GONE);
        }

        // Установка флага состояния
        MainActivity.bAbout = true;
    }
}
