package ru.fendafen.uppa.kryptopro;

/**
 * Told when a signing job has finished without an exception. It is called on the job's thread.
 */
public interface FinalListener {
    void onComplete();
}
